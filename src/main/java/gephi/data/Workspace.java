/*
 * A workspace owns the full node and edge lists, the spaces that view them, a trash space and the
 * current space, plus a timeline and an attribute manager tied to the node list. clone makes a
 * deep copy within a single session: the Node, Edge and Space cloning sessions are opened before
 * any copy and closed after the last, so references to the same original resolve to one copy.
 * Copying runs in a fixed order: nodes, edges, each node's edge list, spaces, trash and current
 * space, and finally each node context is pointed at its copied space.
 */
package gephi.data;

import gephi.data.attributes.AttributeManager;
import gephi.data.attributes.IndexedAttributeManager;
import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.dynamic.timeline.Timeline;
import gephi.model.TextConfigViewModel;
import gephi.utils.progress.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class Workspace implements Cloneable {

    /**
     * Next workspace id; each constructor call and each clone takes one and increments it.
     */
    private static int AUTOID = 0;
    private int id;
    private String name;
    /**
     * Workspace nodes and edges data
     */
    private List<Node> nodes = new ArrayList<Node>();
    private List<Edge> edges = new ArrayList<Edge>();
    /**
     * Workspace spaces
     */
    private List<Space> spaces = new ArrayList<Space>();
    private Space trashSpace;
    private Space currentSpace;
    private Timeline timeline;
    private TextConfigViewModel textConfigViewModel;
    private AttributeManager attributeManager = new IndexedAttributeManager();

    public Workspace() {
        textConfigViewModel = new TextConfigViewModel();
        id = AUTOID++;

        timeline = new Timeline(this);

        //Bind dataset with attribute manager
        attributeManager.getNodeClass().setAttribuableList(nodes);
    }

    public List<Space> getSpaces() {
        return spaces;
    }

    /**
     * The list is stored as given, not copied.
     */
    public void setSpaces(ArrayList<Space> spaces) {
        this.spaces = spaces;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return getName();
    }

    public TextConfigViewModel getTextConfigViewModel() {
        return textConfigViewModel;
    }

    public void setTextConfigViewModel(TextConfigViewModel textConfigViewProperties) {
        this.textConfigViewModel = textConfigViewProperties;
    }

    public Space getCurrentSpace() {
        return currentSpace;
    }

    public void setCurrentSpace(Space currentSpace) {
        this.currentSpace = currentSpace;
    }

    public Space getTrashSpace() {
        return trashSpace;
    }

    public void setTrashSpace(Space trashSpace) {
        this.trashSpace = trashSpace;
    }

    public List<Node> getNodes() {
        return nodes;
    }

    public List<Edge> getEdges() {
        return edges;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return clone(null);
    }

    public Object clone(ProgressManager.ProgressTask progressTask) throws CloneNotSupportedException {
        Workspace workspace = (Workspace) super.clone();
        // The copy gets a fresh id and a new timeline bound to itself; the timeline's contents are
        // not copied.
        workspace.id = AUTOID++;
        workspace.textConfigViewModel = (TextConfigViewModel) textConfigViewModel.clone();
        workspace.timeline = new Timeline(workspace);

        //Progress manager
        int count = 0;
        // Progress steps: 3 per workspace node, 1 per edge, and per space 2 per node and 1 per
        // edge (a group's come from its children, counted in their turn) and 1 for the instance,
        // plus 2 per trash node and 1 per trash edge. Example: 10 nodes, 5 edges and one space
        // with 4 nodes and 2 edges, with an empty trash, gives 30+5+8+2+1 = 46. trashSpace must
        // be non-null.
        count += nodes.size() * 3;
        count += edges.size();
        for (Space space : spaces) {
            if (!space.hasChild()) {
                count += space.getNodes().size() * 2;
                count += space.getEdges().size();
            }
            count++;//Instance creation
        }
        count += trashSpace.getNodes().size() * 2;
        count += trashSpace.getEdges().size();
        ProgressManager.setTaskMax(progressTask, count);
        ProgressManager.startTask(progressTask);
        ProgressManager.setTaskNote(progressTask, "Duplication d'espace de travail");


        // Both sessions must be open before the first copy so that later lookups by original find
        // the copies made here.
        Node.startCloning();
        Edge.startCloning();

        //Create data
        workspace.nodes = new ArrayList<Node>(nodes.size());
        workspace.edges = new ArrayList<Edge>(edges.size());
        for (Node n : nodes) {
            workspace.nodes.add((Node) n.clone());
            ProgressManager.incTaskProgress(progressTask);
        }
        for (Edge e : edges) {
            workspace.edges.add(Edge.getORClone(e));
            ProgressManager.incTaskProgress(progressTask);
        }

        //Sister operation on data
        for (Node n : nodes) {
            Node copy = Node.getORClone(n);
            for (Edge e : n.getEdges()) {
                copy.getEdges().add(Edge.getORClone(e));
            }
            ProgressManager.incTaskProgress(progressTask);
        }

        //Create / Link spaces
        Space.startCloning();
        workspace.spaces = new ArrayList<Space>();
        for (Space space : spaces) {
            workspace.spaces.add(Space.getORClone(space, progressTask));
            ProgressManager.incTaskProgress(progressTask);
        }

        // The trash is cloned directly rather than looked up; its clone still records itself in
        // the space map.
        workspace.trashSpace = (Space) trashSpace.clone(progressTask);
        // When the current space is one of the spaces, this lookup returns the copy made in the
        // loop above.
        workspace.currentSpace = Space.getORClone(currentSpace, progressTask);

        //Space node context
        for (Node n : nodes) {
            Node copy = Node.getORClone(n);
            copy.getNodeContext().setSpace(Space.getORClone(n.getNodeContext().getSpace(), progressTask));
            ProgressManager.incTaskProgress(progressTask);
        }

        //Release cloning
        Space.stopCloning();
        Node.stopCloning();
        Edge.stopCloning();

        //Clone managers
        workspace.attributeManager = (AttributeManager) attributeManager.clone(workspace.getNodes());
        return workspace;
    }

    public AttributeManager getAttributeManager() {
        return attributeManager;
    }

    public void setAttributeManager(AttributeManager attributeManager) {
        this.attributeManager = attributeManager;
    }

    public Timeline getTimeline() {
        return timeline;
    }
}
