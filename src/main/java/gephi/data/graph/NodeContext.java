package gephi.data.graph;

import gephi.data.Space;

/**
 * Ties a node to the space that shows it, with the renderer's object for it.
 */
public class NodeContext {

    private Node node;
    private Space space;
    private Object object3d;

    /**
     * Puts the node's in and out edges of its space in that space.
     */
    public void initSpaceEnvironment() {
        for (Edge e : node.getEdgesOut()) {
            if (e.getEdgeContext() != null) {
                e.getEdgeContext().setSpace(space);
            }
        }
        for (Edge e : node.getEdgesIn()) {
            if (e.getEdgeContext() != null) {
                e.getEdgeContext().setSpace(space);
            }
        }
    }

    public void setNode(Node node) {
        this.node = node;
    }

    public Space getSpace() {
        return space;
    }

    /**
     * The node's in and out edges follow it into the space (initSpaceEnvironment), so a
     * duplicate's edges join the copy's spaces when its nodes do.
     */
    public void setSpace(Space space) {
        this.space = space;
        initSpaceEnvironment();
    }

    public void setObject3d(Object object3d) {
        this.object3d = object3d;
    }
}
