/*
 * Queues node and edge add and delete entries for one space and applies them in a single pass when
 * flushBuffer runs. A flush may first empty the space, then applies every node entry before any
 * edge entry, copies added items into the workspace's lists, and updates the rendering engine only
 * when this space is the one the engine shows. Afterwards it re-initialises each node's space
 * environment, empties both queues, clears hasData and releases the semaphore given through
 * setSemaphore, if there is one. setWorkspace must be called before a flush, because the workspace
 * lists are read on every flush.
 */
package gephi.data;

import gephi.Application;
import gephi.data.graph.Edge;
import gephi.data.graph.EdgeContext;
import gephi.data.graph.Node;
import gephi.data.graph.NodeContext;
import gephi.dynamic.envelop.EdgeEntry;
import gephi.dynamic.envelop.NodeEntry;
import gephi.visualization.opengl.AbstractEngine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;

public class DynamicSpaceBuffer {

    private List<NodeEntry> nodeEntries;
    private List<EdgeEntry> edgeEntries;
    /**
     * Only callers set this to true, through setHasData; flushBuffer is the only place that sets
     * it back to false.
     */
    private boolean hasData;
    /**
     * Reset by flushBuffer only when this space is the engine's space, at the same point where the
     * engine rebuilds its 3D objects.
     */
    private boolean doClear;
    /**
     * Released once at the end of the next flush and then dropped, so it wakes a waiting thread
     * once per setSemaphore call.
     */
    private Semaphore semaphore;
    private Space space;
    private Workspace workspace;

    public DynamicSpaceBuffer(Space space) {
        this.space = space;

        nodeEntries = new ArrayList<NodeEntry>();
        edgeEntries = new ArrayList<EdgeEntry>();
    }

    public void flushBuffer() {
        System.out.println("flushbuffer");
        // The engine is fetched once; comparing its current space with this one decides every
        // engine call below.
        AbstractEngine engine = Application.instance.getGraphController().getEngine();

        // With doClear set, the space is emptied first, its edges leaving their ends' lists, and
        // the queued entries then rebuild it. The engine is not fed each add; its 3D objects are
        // rebuilt once after the loops.
        if (doClear) {
            // Detaching each edge from its end nodes first matters because those Node objects can
            // outlive the clear, being in the workspace or re-added by an entry, and would
            // otherwise keep edges the space no longer holds.
            for (Edge edge : space.getEdges()) {
                edge.getNodeFrom().getEdgesOut().remove(edge);
                edge.getNodeTo().getEdgesIn().remove(edge);
            }
            space.getNodes().clear();
            space.getEdges().clear();
        }
        // The workspace holds the full data, as after a static import: each node and edge joins
        // its lists once
        Set<Node> workspaceNodes = new HashSet<Node>(workspace.getNodes());
        Set<Edge> workspaceEdges = new HashSet<Edge>(workspace.getEdges());

        //Nodes
        for (NodeEntry nodeEntry : nodeEntries) {
            switch (nodeEntry.getAction()) {
                case ADD: {
                    Node node = nodeEntry.getNode();
                    NodeContext nodeContext = new NodeContext();
                    nodeContext.setNode(node);
                    nodeContext.setSpace(space);
                    // A fresh context replaces any earlier one, so a re-added node loses its
                    // previous 3D object link.
                    node.setNodeContext(nodeContext);

                    space.getNodes().add(node);
                    if (workspaceNodes.add(node)) {
                        workspace.getNodes().add(node);
                    }
                    // During a clear the per-item engine adds are skipped, since reinit3DObjects
                    // after both loops rebuilds everything at once.
                    if (!doClear && space == engine.getSpace()) {
                        engine.addNode(node);
                    }

                }
                break;
                // Deleting a node removes it from the space only; it stays in the workspace list,
                // and its edges are left alone unless they have their own DELETE entries.
                case DELETE: {
                    Node nodeToDelete = nodeEntry.getNode();

                    //Engine
                    if (space == engine.getSpace()) {
                        engine.removeNode(nodeToDelete);
                    }

                    //Node
                    nodeToDelete.getNodeContext().setObject3d(null);

                    //Native
                    space.getNodes().remove(nodeToDelete);
                }
                break;
            }
        }

        //Edge
        for (EdgeEntry edgeEntry : edgeEntries) {
            switch (edgeEntry.getAction()) {
                case ADD: {
                    Edge edge = edgeEntry.getEdge();
                    EdgeContext edgeContext = new EdgeContext();
                    edgeContext.setSpace(space);
                    edge.setEdgeContext(edgeContext);

                    // An added edge is recorded in three places: the source's outgoing list, the
                    // target's incoming list and the space. DELETE removes it from all three. The
                    // workspace's list, below, keeps it.
                    edge.getNodeFrom().getEdgesOut().add(edge);
                    edge.getNodeTo().getEdgesIn().add(edge);
                    space.getEdges().add(edge);
                    if (workspaceEdges.add(edge)) {
                        workspace.getEdges().add(edge);
                    }
                    if (!doClear && space == engine.getSpace()) {
                        engine.addEdge(edge);
                    }
                }
                break;
                case DELETE: {
                    Edge edgeToDelete = edgeEntry.getEdge();

                    //Engine
                    if (space == engine.getSpace()) {
                        engine.removeEdge(edgeToDelete);
                    }

                    //Edge
                    edgeToDelete.getEdgeContext().setObject3d(null);

                    //Native
                    edgeToDelete.getNodeFrom().getEdgesOut().remove(edgeToDelete);
                    edgeToDelete.getNodeTo().getEdgesIn().remove(edgeToDelete);
                    space.getEdges().remove(edgeToDelete);
                }
                break;
            }
        }

        // A clear on a space the engine is not showing leaves doClear set.
        if (space == engine.getSpace() && doClear) {
            //Initialise Engine
            engine.reinit3DObjects(true);
            doClear = false;
        }

        //Affect with this new data
        for (Node node : space.getNodes()) {
            node.getNodeContext().initSpaceEnvironment();
        }

        // The lists are cleared in place, so a list handed in through setNodeEntries or
        // setEdgeEntries is emptied as well.
        nodeEntries.clear();
        edgeEntries.clear();
        hasData = false;
        if (semaphore != null) {
            semaphore.release();
        }
        semaphore = null;
    }

    public List<NodeEntry> getNodeEntries() {
        return nodeEntries;
    }

    /**
     * The new list becomes the queue that the next flush reads and then clears.
     */
    public void setNodeEntries(List<NodeEntry> nodeEntries) {
        this.nodeEntries = nodeEntries;
    }

    public boolean hasData() {
        return hasData;
    }

    public Semaphore getSemaphore() {
        return semaphore;
    }

    public void setSemaphore(Semaphore semaphore) {
        this.semaphore = semaphore;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public List<EdgeEntry> getEdgeEntries() {
        return edgeEntries;
    }

    public void setEdgeEntries(List<EdgeEntry> edgeEntries) {
        this.edgeEntries = edgeEntries;
    }

    /**
     * The workspace of the envelope whose entries are queued here.
     */
    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    public boolean isDoClear() {
        return doClear;
    }

    public void setDoClear(boolean doClear) {
        this.doClear = doClear;
    }
}
