/*
 * A space is a view with its own node and edge lists plus view state such as camera, selection,
 * undo history, filters and a dynamic buffer. The first addChild call turns it into a group: its
 * lists are replaced by MultiSourceArrayList views over the children's lists, and enableChild and
 * removeChild add or drop a child's lists as sources. Cloning runs inside a session that
 * startCloning opens and stopCloning closes; the static map built during that session lets
 * getORClone return the copy already made for a space, so fathers, children and current-space
 * references all resolve to one copy. A leaf copy takes its nodes and edges from the Node and Edge
 * clone lookups, while most view state is reset or created anew.
 */
package gephi.data;

import gephi.Application;
import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.data.statistics.GraphStats;
import gephi.layout.RunningAlgoInSpace;
import gephi.model.FilterViewModel;
import gephi.model.GraphConfig;
import gephi.model.UndoRedoViewModel;
import gephi.ui.component.SpaceScreenshotPane;
import gephi.utils.collection.MultiSourceArrayList;
import gephi.utils.progress.ProgressManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.undo.UndoManager;

public class Space implements Cloneable {
    /**
     * Maps each original space to its copy during a cloning session, and is null outside one;
     * clone writes to it, so it needs startCloning to have run.
     */
    private static HashMap<Space, Space> cloningHelp;

    public static enum DisplayConfig {

        DISPLAY_ALL, DISPLAY_NODES_ONLY
    };
    /**
     * Next id to hand out; the constructor and clone each take one and increment it, and setAUTOID
     * lets callers restore the counter.
     */
    private static int AUTOID = 0;
    /**
     * Null means leaf; any non-null list, even one emptied by removeChild, makes isGroup and
     * hasChild report true.
     */
    private List<Space> childs;
    private Space father;
    private boolean disabled = false;
    // <editor-fold defaultstate="collapsed" desc="Données de l'espace">
    private List<Node> nodes = new ArrayList<Node>();
    private List<Edge> edges = new ArrayList<Edge>();
    private List<Node> selectedNodes;
    private String name;
    private int id;
    private float[] cameraLocation;
    private float[] cameraTarget;
    private SpaceScreenshotPane spaceScreenshotPane;
    private UndoManager undoManager = new UndoManager();
    private UndoRedoViewModel undoRedoViewProperties;//UI
    private GraphStats graphStats;
    private FilterViewModel filterViewProperties;
    private RunningAlgoInSpace runningAlgoInSpace;
    private GraphConfig graphConfig;
    private DynamicSpaceBuffer dynamicSpaceBuffer;

    // </editor-fold>
    public Space() {
        selectedNodes = new ArrayList<Node>();
        // The default config object is stored as given, and clone's shallow copy keeps that same
        // reference.
        graphConfig = Application.instance.getGraphController().getDefaultGraphConfig();
        dynamicSpaceBuffer = new DynamicSpaceBuffer(this);
        id = AUTOID++;
    }

    /**
     * Only valid for a group, because of the casts; disabling removes the child's lists as sources
     * while the child stays in childs, so enabling it again restores them.
     */
    public void enableChild(Space child, boolean enable) {
        if (enable) {
            ((MultiSourceArrayList) nodes).addSource(child.nodes);
            ((MultiSourceArrayList) edges).addSource(child.edges);
        }
        else {
            ((MultiSourceArrayList) nodes).removeSource(child.nodes);
            ((MultiSourceArrayList) edges).removeSource(child.edges);
        }
    }

    /**
     * On the first call the space's own leaf lists are discarded and any items in them are no
     * longer reached through it; for example, after addChild(a) and addChild(b), getNodes spans
     * a's nodes followed by b's. The child's father field is not set here.
     */
    public void addChild(Space space) {
        if (childs == null) {
            childs = new ArrayList<Space>();
            //Group !
            MultiSourceArrayList<Node> nodes = new MultiSourceArrayList<Node>();
            nodes.addSource(space.getNodes());
            this.nodes = nodes;
            MultiSourceArrayList<Edge> edges = new MultiSourceArrayList<Edge>();
            edges.addSource(space.getEdges());
            this.edges = edges;
        }
        else {
            ((MultiSourceArrayList) this.nodes).addSource(space.getNodes());
            ((MultiSourceArrayList) this.edges).addSource(space.getEdges());
        }
        // The same space added twice is listed twice and its lists become two sources.
        childs.add(space);
    }

    /**
     * The space stays a group even when its last child is removed, since childs is not nulled.
     */
    public void removeChild(Space space) {
        if (childs != null) {
            ((MultiSourceArrayList) nodes).removeSource(space.getNodes());
            ((MultiSourceArrayList) edges).removeSource(space.getEdges());
            childs.remove(space);
        }
    }

    public boolean hasChild() {
        if (childs == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns the space to leaf state but leaves nodes and edges null rather than empty.
     */
    public void clearChilds() {
        childs = null;
        nodes = null;
        edges = null;
    }

    public boolean isGroup() {
        if (childs == null) {
            return false;
        }
        return true;
    }

    public boolean hasThisChild(Space child) {
        if (childs != null && childs.contains(child)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Groups are flattened recursively, keeping order: a list [g, c] where g has children a and b
     * gives [a, b, c], and an empty group contributes nothing.
     */
    public static List<Space> getSpacesLeaf(List<Space> spacesWithPossibleSpaceGroup) {
        List<Space> spacesList = new LinkedList<Space>();

        int count = spacesWithPossibleSpaceGroup.size();
        for (int i = 0; i < count; i++) {
            Space s = spacesWithPossibleSpaceGroup.get(i);
            if (s.isGroup()) {
                //Groups are replaced by their leaf spaces
                spacesList.addAll(getSpacesLeaf(s.getChilds()));
            }
            else {
                spacesList.add(s);
            }

        }
        return spacesList;
    }
    // <editor-fold defaultstate="collapsed" desc="Getters et setters">

    /**
     *
     * @return nombre de noeuds
     */
    public int getNodesCount() {
        return nodes.size();
    }

    /**
     *
     * @return liste de noeuds
     */
    public List<Node> getNodes() {
        return nodes;
    }

    /**
     *
     * @return nom de l'espace
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return id unique de l'espace
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     *
     * @return liste de liens
     */
    public List<Edge> getEdges() {
        return edges;
    }

    public List<Node> getSelectedNodes() {
        return selectedNodes;
    }

    public void setSelectedNodes(List<Node> selectedNodes) {
        this.selectedNodes = selectedNodes;
    }

    public float[] getCameraLocation() {
        return cameraLocation;
    }

    public void setCameraLocation(float[] cameraLocation) {
        // The setters store a copy of the array, but the getters return the stored array itself.
        this.cameraLocation = cameraLocation.clone();
    }

    public float[] getCameraTarget() {
        return cameraTarget;
    }

    public void setCameraTarget(float[] cameraTarget) {
        this.cameraTarget = cameraTarget.clone();
    }

    /**
     *
     * @return miniature
     *
     */
    public SpaceScreenshotPane getSpaceScreenshotPane() {
        return spaceScreenshotPane;
    }

    public void setSpaceScreenshotPane(SpaceScreenshotPane spaceScreenshotPane) {
        this.spaceScreenshotPane = spaceScreenshotPane;
    }

    public UndoManager getUndoManager() {
        return undoManager;
    }

    public void setUndoManager(UndoManager undoManager) {
        this.undoManager = undoManager;
    }

    public UndoRedoViewModel getUndoRedoViewProperties() {
        return undoRedoViewProperties;
    }

    public void setUndoRedoViewProperties(
            UndoRedoViewModel undoRedoViewProperties) {
        this.undoRedoViewProperties = undoRedoViewProperties;
    }

    public List<Space> getChilds() {
        return childs;
    }

    public GraphStats getGraphStats() {
        return graphStats;
    }

    public void setGraphStats(GraphStats graphStats) {
        this.graphStats = graphStats;
    }

    public FilterViewModel getFilterViewProperties() {
        return filterViewProperties;
    }

    public void setFilterViewProperties(FilterViewModel filterViewProperties) {
        this.filterViewProperties = filterViewProperties;
    }

    // </editor-fold>
    @Override
    public String toString() {
        return name;
    }

    public Space getFather() {
        return father;
    }

    public void setFather(Space father) {
        this.father = father;
    }

    public RunningAlgoInSpace getRunningAlgoInSpace() {
        return runningAlgoInSpace;
    }

    public void setRunningAlgoInSpace(
            RunningAlgoInSpace runningAlgoInSpace) {
        this.runningAlgoInSpace = runningAlgoInSpace;
    }

    public static int getAUTOID() {
        return AUTOID;
    }

    public static void setAUTOID(int autoid) {
        AUTOID = autoid;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return clone(null);
    }

    /**
     * super.clone copies every field by reference; the steps below then replace the fields that
     * must not be shared, while name, disabled, graphConfig and undoRedoViewProperties stay
     * shared.
     */
    public Object clone(ProgressManager.ProgressTask progressTask) throws CloneNotSupportedException {
        Space space = (Space) super.clone();

        // The copy is recorded before father and children are cloned, so a child that asks for
        // this father through getORClone gets this copy in progress instead of starting an endless
        // recursion.
        cloningHelp.put(this, space);
        space.id = AUTOID++;

        // These lists serve leaves; for a group, addChild below replaces them with multi-source
        // lists.
        space.nodes = new ArrayList<Node>(nodes.size());
        space.edges = new ArrayList<Edge>(edges.size());

        //Parents
        if (father != null) {
            space.father = getORClone(father, progressTask);
        }

        //Childs
        space.childs = null;
        if (childs != null) {
            for (Space child : childs) {
                space.addChild(getORClone(child, progressTask));
            }
        }

        // Only leaves copy items; a group's items come from its children. Each node counts 2
        // progress steps and each edge 1, matching the total that Workspace.clone computes.
        if (childs == null) {
            //Nodes
            for (Node n : nodes) {
                Node copy = Node.getORClone(n);
                space.nodes.add(copy);
                ProgressManager.incTaskProgress(progressTask);
            }

            //Edges
            for (Edge e : edges) {
                Edge copy = Edge.getORClone(e);
                space.edges.add(copy);
                ProgressManager.incTaskProgress(progressTask);
            }

            //Init space
            for (Node n : space.nodes) {
                // Runs after all edges are copied, so each node's environment is built from its
                // final edge lists.
                n.getNodeContext().initSpaceEnvironment();
                ProgressManager.incTaskProgress(progressTask);
            }
        }

        // Selection, camera copies, filter copy and buffer are per-copy; the running algorithm and
        // the derived screenshot and statistics are not carried over.
        space.selectedNodes = new ArrayList<Node>();

        //Display configs
        space.cameraLocation = null;
        if (cameraLocation != null) {
            space.cameraLocation = Arrays.copyOf(cameraLocation, cameraLocation.length);
        }
        space.cameraTarget = null;
        if (cameraTarget != null) {
            space.cameraTarget = Arrays.copyOf(cameraTarget, cameraTarget.length);
        }

        //Configs
        space.runningAlgoInSpace = null;
        space.filterViewProperties = null;
        if (filterViewProperties != null) {
            space.filterViewProperties = (FilterViewModel) filterViewProperties.clone();
        }
        // The undo history starts empty, because the old edits refer to the original's objects.
        space.undoManager = new UndoManager();
        space.dynamicSpaceBuffer = new DynamicSpaceBuffer(space);

        //Infos
        space.spaceScreenshotPane = null;
        space.graphStats = null;

        return space;
    }

    /**
     * Returns the copy made earlier in this session, or clones the instance now; the lookup needs
     * the session map to exist.
     */
    public static Space getORClone(Space instance, ProgressManager.ProgressTask progressTask)
            throws CloneNotSupportedException {
        Space res;
        if ((res = cloningHelp.get(instance)) == null) {
            res = (Space) instance.clone(progressTask);
        }
        return res;
    }

    /**
     * Each call starts a new empty map, so copies from an earlier session are never reused.
     */
    public static void startCloning() {
        cloningHelp = new HashMap<Space, Space>();
    }

    public static void stopCloning() {
        cloningHelp = null;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public GraphConfig getGraphConfig() {
        return graphConfig;
    }

    public void setGraphConfig(GraphConfig graphConfig) {
        this.graphConfig = graphConfig;
    }

    public DynamicSpaceBuffer getDynamicSpaceBuffer() {
        return dynamicSpaceBuffer;
    }

    public void setDynamicSpaceBuffer(DynamicSpaceBuffer dynamicSpaceBuffer) {
        this.dynamicSpaceBuffer = dynamicSpaceBuffer;
    }
}
