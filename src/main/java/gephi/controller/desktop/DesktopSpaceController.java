/*
 * Manages the spaces of a workspace for the desktop UI: it creates, names, groups, removes and
 * selects spaces, loads imported nodes and edges into a space, moves selected nodes between
 * spaces, and routes dynamic envelope entries into per-space buffers. The state these methods
 * share is the active space, the listener list and a naming counter that keeps growing across
 * workspaces until workspaceEmpty resets it. Each structural change is announced through
 * fireSpaceEvent to the registered SpaceListeners, with the SpaceView among them once init has
 * run. Node moves run on a single worker thread, while envelope handling and GDF export each start
 * a new thread. init must run before configureMenuBar or configureToolBar, because both delegate
 * to the SpaceView that init creates.
 */
package gephi.controller.desktop;

import gephi.Application;
import gephi.controller.AlgosController;
import gephi.controller.SpaceController;
import gephi.controller.eventlistener.EnvelopEvent;
import gephi.controller.eventlistener.EnvelopListener;
import gephi.controller.eventlistener.SpaceEvent;
import gephi.controller.eventlistener.SpaceListener;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.graph.Edge;
import gephi.data.graph.EdgeContext;
import gephi.data.graph.Node;
import gephi.data.graph.NodeContext;
import gephi.dynamic.envelop.EdgeEntry;
import gephi.dynamic.envelop.Envelop;
import gephi.dynamic.envelop.NodeEntry;
import gephi.io.ErrorLogManager;
import gephi.io.ExporterGDF;
import gephi.io.ImportContainer;
import gephi.plugins.PluginManager;
import gephi.ui.ExportWizard.ExportGDFPanel;
import gephi.ui.UserPreferences;
import gephi.ui.dialog.DialogFileFilter;
import gephi.ui.docking.MyDockableFactory;
import gephi.ui.mainframe.MainFrame;
import gephi.ui.mainframe.MenuBar;
import gephi.ui.mainframe.ToolBar;
import gephi.ui.view.SpaceView;
import gephi.utils.progress.ProgressManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import javax.annotation.PostConstruct;
import javax.swing.JFileChooser;

public class DesktopSpaceController implements SpaceController, EnvelopListener {

    private SpaceView spaceView;
    /**
     * The space selected in the UI. It is null after workspaceEmpty, and also while removeSpace
     * has just dropped it, until selectRemainingSpace picks another.
     */
    private Space activeSpace;
    /**
     * fireSpaceEvent copies this list to an array before notifying, so a listener may add or
     * remove listeners during dispatch without breaking the loop.
     */
    private List<SpaceListener> spaceListeners = new ArrayList<SpaceListener>();
    private String defaultName;
    /**
     * The next number tried for a default space name. It is not reset when the workspace changes,
     * so numbering continues across workspaces.
     */
    private int spaceCount = 0;
    // Moves run one after another, so two moves into one space never edit its lists together.
    private ExecutorService moves = Executors.newSingleThreadExecutor();

    public DesktopSpaceController() {
        // The localized base name is read once, so Application.instance must already hold its user
        // preferences when this controller is built.
        defaultName = Application.instance.getUserPreferences().getStringLocale("spaceController_defaultName");
    }

    @Override
    @PostConstruct
    public void init() {

        //Space View
        spaceView = new SpaceView(this);
        // Docking is set up before the view's components are registered with the dockable factory,
        // which reads them from the view.
        spaceView.initDocking();

        //Register the components of SpaceView
        MyDockableFactory df = MyDockableFactory.getInstance();
        df.registerComponentsFromViews(spaceView);

        //Listeners
        addSpaceListener(spaceView);
        PluginManager.instance.addSpaceListeners(this);
        Application.instance.getWorkspaceController().addWorkspaceListener(spaceView);
        Application.instance.getDynamicDataController().addEnvelopListener(this);
    }

    @Override
    public void addDatasToSpace(Workspace environment, ImportContainer dataPipe) {
        ProgressManager.ProgressTask progressTask = MainFrame.getInstance().getMainProgressManager().createTask();

        List<Node> nodes = dataPipe.getNodes();
        List<Edge> edges = dataPipe.getEdges();

        Space space = null;
        if (dataPipe.getDestinationMode() == ImportContainer.DestinationMode.CURRENT_SPACE) {
            space = environment.getCurrentSpace();
        }else{
            addEmptySpace(environment);
            space = environment.getCurrentSpace();
        }
        // The last pass takes a step for each node the space holds once the nodes are added.
        ProgressManager.setTaskMax(progressTask, nodes.size() + edges.size() + space.getNodes().size() + nodes.size());
        ProgressManager.startTask(progressTask);

        progressTask.setNote("spaceController_task_addData_addNode", true);
        for (Node n : nodes) {
            // Each imported node's size is halved as it enters the space, so importing the same
            // node object twice halves its size twice.
            n.size *= 0.5f;
            NodeContext nodeContext = new NodeContext();
            nodeContext.setNode(n);
            nodeContext.setSpace(space);
            n.setNodeContext(nodeContext);
            space.getNodes().add(n);
            ProgressManager.incTaskProgress(progressTask);
        }

        progressTask.setNote("spaceController_task_addData_addEdge", true);
        for (Edge e : edges) {
            EdgeContext edgeContext = new EdgeContext();
            e.setEdgeContext(edgeContext);
            space.getEdges().add(e);
            ProgressManager.incTaskProgress(progressTask);
        }

        progressTask.setNote("spaceController_task_addData_compute", true);
        // This pass walks every node of the space, not just the imported ones, so nodes already in
        // the space also have initSpaceEnvironment run again.
        for (Node n : space.getNodes()) {
            n.getNodeContext().initSpaceEnvironment();
            ProgressManager.incTaskProgress(progressTask);
        }
    }

    @Override
    public void clearAllSpaces(Workspace workspace) {
        AlgosController algosController = Application.instance.getAlgosController();

        //Lock current space
        fireSpaceEvent(workspace.getCurrentSpace(), null, SpaceEvent.Type.LOCK);

        //Stop algorithms
        for (Space space : workspace.getSpaces()) {
            if (space.getRunningAlgoInSpace() != null) {
                algosController.stopAlgorithm(space.getRunningAlgoInSpace());
            }
        }

        // Once the list is cleared, addEmptySpace finds no other space, so the new space becomes
        // the workspace's current space, which the SELECTED event and activeSpace then use.
        workspace.getSpaces().clear();
        workspace.setTrashSpace(new Space());
        fireSpaceEvent(workspace.getTrashSpace(), null, SpaceEvent.Type.INIT);
        addEmptySpace(workspace);
        fireSpaceEvent(workspace.getCurrentSpace(), null, SpaceEvent.Type.SELECTED);
        activeSpace = workspace.getCurrentSpace();

        //Unlock space
        fireSpaceEvent(workspace.getCurrentSpace(), null, SpaceEvent.Type.UNLOCK);
    }

    @Override
    public void moveToSpace(final Space source, final Space destination) {
        final UserPreferences prefs = Application.instance.getUserPreferences();

        // A group only holds child spaces, so a move from it is refused with a logged warning. A
        // space whose algorithm is still running is refused the same way.
        if (source.isGroup()) {
            ErrorLogManager.getInstance().warning(prefs.getStringLocale("spaceController_task_moveNode_error1"));
            return;
        }
        if (source.getRunningAlgoInSpace() != null && source.getRunningAlgoInSpace().isRunning()) {
            ErrorLogManager.getInstance().warning(prefs.getStringLocale("spaceController_task_moveNode_error2"));
            return;
        }
        // Moving a space into itself does nothing, and no lock is sent.
        if (source != destination) {
            final ProgressManager.ProgressTask progressTask = MainFrame.getInstance().getMainProgressManager().createTask();
            // The source is locked on the caller's thread. It is unlocked on the worker thread
            // only after all three passes below are done.
            fireSpaceEvent(source, null, SpaceEvent.Type.LOCK);

            moves.execute(new Runnable() {

                @Override
                public void run() {
                    Workspace currentWorkspace = Application.instance.getWorkspaceController().getCurrentWorkspace();
                    // The selection is read when the task runs, not when moveToSpace is called,
                    // and the set gives constant-time membership tests for edge endpoints.
                    Set<Node> selectedNodesSet = new HashSet<Node>(source.getSelectedNodes());
                    // Pass one steps once per selected node, pass two once per workspace edge, and
                    // pass three once per selected node. For example, 3 selected nodes and 10
                    // edges give 10 + 3 * 2 = 16.
                    ProgressManager.setTaskMax(progressTask, currentWorkspace.getEdges().size() + source.getSelectedNodes().size() * 2);
                    ProgressManager.startTask(progressTask);
                    ProgressManager.setTaskNote(progressTask, String.format(prefs.getStringLocale("spaceController_task_moveNode_compute"), source.getSelectedNodes().size()));


                    // Pass one handles each selected node's own edges. An edge with both ends
                    // selected is kept and moved to destination. Any other edge is unlinked from
                    // both endpoints and given a null space. Every edge touched is dropped from
                    // the source's list.
                    for (Node n : source.getSelectedNodes()) {
                        Iterator<Edge> itr = n.getEdgesOut().iterator();
                        while (itr.hasNext()) {
                            Edge e = itr.next();
                            if (selectedNodesSet.contains(e.getNodeTo())) {
                                if (e.getEdgeContext().getSpace() != destination) {
                                    destination.getEdges().add(e);
                                }
                                e.getEdgeContext().setSpace(destination);
                            } else {
                                // The far end's list is edited directly, while the near end's list
                                // is edited through the iterator, because removing from the list
                                // being iterated any other way would throw a
                                // ConcurrentModificationException.
                                e.getNodeTo().getEdgesIn().remove(e);
                                itr.remove();
                                e.getEdgeContext().setSpace(null);
                            }
                            source.getEdges().remove(e);
                        }
                        Iterator<Edge> itr1 = n.getEdgesIn().iterator();
                        while (itr1.hasNext()) {
                            Edge e = itr1.next();
                            if (selectedNodesSet.contains(e.getNodeFrom())) {
                                // Either pass may already have moved this edge to
                                // destination. The check keeps it from being added twice.
                                if (e.getEdgeContext().getSpace() != destination) {
                                    destination.getEdges().add(e);
                                }
                                e.getEdgeContext().setSpace(destination);
                            } else {
                                e.getNodeFrom().getEdgesOut().remove(e);
                                itr1.remove();
                                e.getEdgeContext().setSpace(null);
                            }
                            source.getEdges().remove(e);
                        }
                        progressTask.incProgress();
                    }


                    // Pass two relinks an edge between a selected node and a node already in
                    // destination, and adds it to destination. Pass one may just have unlinked
                    // such an edge. This pass runs before the nodes move, so a selected endpoint's
                    // space is still the source, and only edges leading into destination match.
                    for (Edge e : currentWorkspace.getEdges()) {
                        if (selectedNodesSet.contains(e.getNodeFrom()) && e.getNodeTo().getNodeContext().getSpace() == destination) {
                            destination.getEdges().add(e);
                            e.getEdgeContext().setSpace(destination);
                            e.getNodeFrom().getEdgesOut().add(e);
                            e.getNodeTo().getEdgesIn().add(e);
                        } else if (selectedNodesSet.contains(e.getNodeTo()) && e.getNodeFrom().getNodeContext().getSpace() == destination) {
                            destination.getEdges().add(e);
                            e.getEdgeContext().setSpace(destination);
                            e.getNodeFrom().getEdgesOut().add(e);
                            e.getNodeTo().getEdgesIn().add(e);
                        }
                        progressTask.incProgress();
                    }


                    // Pass three moves the nodes themselves. It runs last because pass two tells
                    // selected nodes from destination nodes by their current space.
                    for (Node n : source.getSelectedNodes()) {
                        source.getNodes().remove(n);
                        destination.getNodes().add(n);
                        n.getNodeContext().setSpace(destination);
                        progressTask.incProgress();
                    }
                    fireSpaceEvent(source, null, SpaceEvent.Type.UNLOCK);
                    // The graph engine rebuilds its minimap and 3D objects only after the unlock,
                    // once the move is complete.
                    Application.instance.getGraphController().getGraphPanel().getEngine().buildMinimap();
                    Application.instance.getGraphController().getGraphPanel().getEngine().reinit3DObjects(false);
                }
            });

        }
    }

    /**
     * Only the one given space is exported. The chosen folder is remembered for the next export,
     * and the export runs on its own thread so the dialog's caller is not held up.
     */
    public void exportGDF(final ExportGDFPanel panel, Space selectedSpace) {
        final List<Space> spaces = new ArrayList<Space>();
        spaces.add(selectedSpace);

        UserPreferences prefs = Application.instance.getUserPreferences();
        DialogFileFilter filtre = new DialogFileFilter(prefs.getStringLocale("fileChooser_exportGDF_fileFilter"));
        filtre.addExtension(".gdf");
        JFileChooser chooser = new JFileChooser(prefs.getLastExportFileDirectory());
        chooser.addChoosableFileFilter(filtre);
        int returnFile = chooser.showOpenDialog(MainFrame.getInstance());
        if (returnFile == JFileChooser.APPROVE_OPTION) {
            final File file = chooser.getSelectedFile();
            prefs.setLastExportFileDirectory(chooser.getCurrentDirectory().getAbsolutePath());
            new Thread(new Runnable() {

                @Override
                public void run() {
                    ExporterGDF exporterGDF = new ExporterGDF(file, spaces);
                    exporterGDF.setExportNodeColors(panel.isExportColor());
                    exporterGDF.setProgressManager(MainFrame.getInstance().getMainProgressManager());
                    exporterGDF.exportData();
                }
            }).start();
        }
    }

    @Override
    public void groupSpaces(Space[] spaces) {
        // Every group gets the same fixed name rather than a counted default name.
        Space newSpace = new Space();
        newSpace.setName("Space group");

        for (Space s : spaces) {
            newSpace.addChild(s);
            s.setFather(newSpace);
        }

        Workspace env = Application.instance.getWorkspaceController().getCurrentWorkspace();
        // The grouped spaces stay in the workspace list; the group is added next to them as one
        // more entry.
        env.getSpaces().add(newSpace) ;
        fireSpaceEvent(newSpace, null, SpaceEvent.Type.GROUP);
    }

    @Override
    public void ungroupSpace(Space space) {
        // The children lose their father link but stay in the workspace list. Only the group entry
        // is removed, and selectRemainingSpace repairs the selection if the group was active.
        for (Space s : space.getChilds()) {
            s.setFather(null);
        }
        Workspace env = Application.instance.getWorkspaceController().getCurrentWorkspace();
        env.getSpaces().remove(space) ;
        fireSpaceEvent(space, null, SpaceEvent.Type.UNGROUP);
        selectRemainingSpace(env);
    }

    @Override
    public void setChildVisible(Space child, boolean visible) {
        // The child must have a father, as set by groupSpaces. The 3D objects are then rebuilt so
        // the change shows.
        child.getFather().enableChild(child, visible);
        Application.instance.getGraphController().getGraphPanel().getEngine().init3DObjects();
    }

    @Override
    public Space addEmptySpace() {
        Workspace env = Application.instance.getWorkspaceController().getCurrentWorkspace();
        return addEmptySpace(env);
    }

    /**
     * A new space becomes the workspace's current space only when it is the first in its list.
     */
    @Override
    public Space addEmptySpace(Workspace environment) {
        Space newSpace = new Space();
        // The name takes the counter, e.g. counter 2 gives "<default name> 2", going on past the
        // names the workspace already has, a loaded one's included; the id stays the space's own,
        // unique one. Only workspaceEmpty resets the counter.
        List<String> names = new ArrayList<String>();
        for (Space other : environment.getSpaces()) {
            names.add(other.getName());
        }
        // For example, if the counter is 1 and a space named "<default name> 1" exists, the loop
        // tries 1 and then 2, and leaves the counter at 3.
        do {
            newSpace.setName(defaultName + " " + spaceCount);
            spaceCount++;
        } while (names.contains(newSpace.getName()));
        
        environment.getSpaces().add(newSpace);
        if (environment.getSpaces().size() == 1) {
            environment.setCurrentSpace(newSpace);
        }
        // ADD is fired only for the workspace on screen. Spaces of other workspaces are announced
        // later, when workspaceSelected fires ADD for each of them.
        if (environment == Application.instance.getWorkspaceController().getCurrentWorkspace()) {
            fireSpaceEvent(newSpace, null, SpaceEvent.Type.ADD);
        }
        return newSpace;
    }

    @Override
    public void removeSpace(Space space) {
        AlgosController algosController = Application.instance.getAlgosController();

        //Stop algorithm if have one
        if (space.getRunningAlgoInSpace() != null) {
            // The algorithm is force-stopped first, because moveToSpace refuses to move out of a
            // space whose algorithm is running.
            algosController.forceStopAlgorithm(space.getRunningAlgoInSpace().getAlgorithm());
        }

        Workspace env = Application.instance.getWorkspaceController().getCurrentWorkspace();
        // A group holds its children's content, and each child is emptied as a plain space is.
        for (Space emptied : space.isGroup() ? space.getChilds() : Arrays.asList(space)) {
            // The selection is set to a copy, not to the node list itself. Pass three of the move
            // removes from the node list while it iterates the selection, and that would fail if
            // both were the same list.
            List<Node> listCopy = new ArrayList<Node>();
            listCopy.addAll(emptied.getNodes());

            emptied.setSelectedNodes(listCopy);
            // The move is queued on the worker thread. The space leaves the workspace list and
            // REMOVE is fired below before the queued move has run.
            moveToSpace(emptied, env.getTrashSpace());
        }

        if (space.isGroup()) {
            for (Space child : space.getChilds()) {
                env.getSpaces().remove(child);
            }
            env.getSpaces().remove(space);
        }else{
            env.getSpaces().remove(space);
        }
        // The active space is cleared so that selectRemainingSpace sees it as gone and
        // spaceSelected does not skip the new choice as unchanged.
        if (activeSpace == space) {
            activeSpace = null;
        }
        fireSpaceEvent(space, null, SpaceEvent.Type.REMOVE);
        selectRemainingSpace(env);
    }

    /**
     * When the active space has left the workspace, a remaining space becomes active, a new empty
     * one when none is left.
     */
    private void selectRemainingSpace(Workspace env) {
        if (!env.getSpaces().contains(activeSpace)) {
            if (env.getSpaces().isEmpty()) {
                addEmptySpace(env);
            }
            // The first space in the list is chosen. When the list was empty, that is the space
            // addEmptySpace just created.
            spaceSelected(env.getSpaces().get(0));
        }
    }

    public void spaceSelected(Space space) {
        // Selecting the already active space sends no event and leaves the workspace untouched.
        if (space != activeSpace) {
            activeSpace = space;

            Workspace activeEnv = Application.instance.getWorkspaceController().getCurrentWorkspace();
            activeEnv.setCurrentSpace(space);
            fireSpaceEvent(space, null, SpaceEvent.Type.SELECTED);
        }

    }

    /**
     * The trash space is created lazily. Listeners get INIT for the trash, ADD for each space in
     * list order, and then SELECTED for the workspace's current space.
     */
    @Override
    public void workspaceSelected(Workspace env) {
        if (env.getTrashSpace() == null) {
            Space trash = new Space();
            env.setTrashSpace(trash);
        }
        fireSpaceEvent(env.getTrashSpace(), null, SpaceEvent.Type.INIT);

        activeSpace = env.getCurrentSpace();
        for (Space sp : env.getSpaces()) {
            fireSpaceEvent(sp, null, SpaceEvent.Type.ADD);
        }
        fireSpaceEvent(activeSpace, null, SpaceEvent.Type.SELECTED);
    }

    @Override
    public void addSpaceListener(SpaceListener listener) {
        spaceListeners.add(listener);
    }

    @Override
    public void removeSpaceListener(SpaceListener listener) {
        spaceListeners.remove(listener);
    }

    @Override
    public void fireSpaceEvent(Space space, Object data, SpaceEvent.Type eventType) {
        // Listeners run on the calling thread. For a move's UNLOCK, that is the single worker
        // thread, not the thread that called moveToSpace.
        if (!spaceListeners.isEmpty()) {
            SpaceEvent eEvent = new SpaceEvent(this, data, space, eventType);
            //Notify space listeners
            SpaceListener listeners[] = spaceListeners.toArray(new SpaceListener[spaceListeners.size()]);
            for (SpaceListener listener : listeners) {
                listener.spaceChanged(eEvent);
            }
        }
    }

    /**
     * Listeners get SELECTED with a null space, and the counter restarts, so the next default name
     * uses 0 again.
     */
    @Override
    public void workspaceEmpty() {
        activeSpace = null;
        fireSpaceEvent(null, null, SpaceEvent.Type.SELECTED);
        spaceCount = 0;
    }

    @Override
    public void configureMenuBar(MenuBar menubar) {
        spaceView.configureMenuBar(menubar);
    }

    @Override
    public void configureToolBar(ToolBar toolbar) {
        spaceView.configureToolBar(toolbar);
    }

    @Override
    public void onExiting() {
    }

    /**
     * The work runs on a new thread for each event, because it may block until other components
     * have consumed the buffered entries.
     */
    @Override
    public void envelopChanged(final EnvelopEvent event) {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                Envelop envelop = (Envelop) event.getSource();
                Workspace envelopWorkspace = envelop.getWorkspace();
                Space trashSpace = envelopWorkspace.getTrashSpace();

                Set<Space> spaceSet = new HashSet<Space>();
                for (NodeEntry n : envelop.getNodes()) {
                    Space destinationSpace = null;

                    // An envelope for the current space sends every entry to the active space.
                    // Otherwise a node goes to its own space, or to the trash space if it has no
                    // context.
                    if (envelop.isCurrentSpace()) {
                        destinationSpace = activeSpace;
                    } else if (n.getNode().getNodeContext() == null) {
                        destinationSpace = trashSpace;
                    } else {
                        destinationSpace = n.getNode().getNodeContext().getSpace();
                    }
                    destinationSpace.getDynamicSpaceBuffer().getNodeEntries().add(n);
                    spaceSet.add(destinationSpace);
                }

                for (EdgeEntry e : envelop.getEdges()) {
                    Space destinationSpace = null;
                    Edge edge = e.getEdge();

                    if (envelop.isCurrentSpace()) {
                        // Edges follow the same rule as nodes. Edges unlinked by pass one of a
                        // move have a null space and so land in trash.
                        destinationSpace = activeSpace;
                    } else if (edge.getEdgeContext() == null || edge.getEdgeContext().getSpace() == null) {
                        // No context, or detached by a move: the edge has no space of its own.
                        destinationSpace = trashSpace;
                    } else {
                        destinationSpace = edge.getEdgeContext().getSpace();
                    }
                    destinationSpace.getDynamicSpaceBuffer().getEdgeEntries().add(e);
                    spaceSet.add(destinationSpace);
                }

                Semaphore semaphore = new Semaphore(0);
                int permitsCount = 0;
                // Each space that received entries is set up once. A space that is active or
                // running an algorithm is handed the semaphore and marked as having data, so its
                // flush is deferred. Any other space is flushed at once.
                for (Space space : spaceSet) {
                    space.getDynamicSpaceBuffer().setDoClear(envelop.needClear());
                    space.getDynamicSpaceBuffer().setWorkspace(envelopWorkspace);
                    if ((space.getRunningAlgoInSpace() != null && space.getRunningAlgoInSpace().isRunning()) || space == activeSpace) {
                        space.getDynamicSpaceBuffer().setSemaphore(semaphore);
                        space.getDynamicSpaceBuffer().setHasData(true);
                        if(space == activeSpace){
                            Application.instance.getGraphController().getEngine().setDynamicFlag();
                        }
                        // One permit is counted per deferred space. For example, entries for the
                        // active space, for a space running an algorithm and for an idle space
                        // give 2 permits, and the idle space is flushed here.
                        permitsCount++;
                    } else {
                        space.getDynamicSpaceBuffer().flushBuffer();
                    }
                }

                //Wait for all datas to be updated
                try {
                    // The thread waits until as many permits are released as spaces were deferred;
                    // with none deferred it continues at once. Only then is the envelope trashed.
                    semaphore.acquire(permitsCount);
                    envelop.trash();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    public SpaceView getSpaceView() {
        return spaceView;
    }

    @Override
    public Space getActiveSpace() {
        return activeSpace;
    }

    @Override
    public void setActiveSpace(Space activeSpace) {
        this.activeSpace = activeSpace;
    }
}
