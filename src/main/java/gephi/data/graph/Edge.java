package gephi.data.graph;

import java.util.HashMap;

/**
 * An edge between two nodes. A new edge joins the edge lists of both its ends (getEdges); the in
 * and out lists of a space are the caller's to fill.
 */
public class Edge implements Cloneable {

    private static HashMap<Edge, Edge> cloningHelp;
    private static int AUTOID = 0;
    private int id;
    private Node nodeFrom;
    private Node nodeTo;
    private float cardinal = 1f;
    private EdgeContext edgeContext;

    public Edge(Node from, Node to) {
        this.nodeFrom = from;
        this.nodeTo = to;
        id = AUTOID++;
        from.getEdges().add(this);
        if (to != from) {
            to.getEdges().add(this);
        }
    }

    /**
     * The copy links the copies of its ends made in the current Node cloning pass, and joins their
     * in and out lists where the original is in its ends' lists.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Edge edge = (Edge) super.clone();
        cloningHelp.put(this, edge);
        edge.id = AUTOID++;
        edge.nodeFrom = Node.getORClone(nodeFrom);
        edge.nodeTo = Node.getORClone(nodeTo);
        if (nodeFrom.getEdgesOut().contains(this)) {
            edge.nodeFrom.getEdgesOut().add(edge);
        }
        if (nodeTo.getEdgesIn().contains(this)) {
            edge.nodeTo.getEdgesIn().add(edge);
        }
        if (edgeContext != null) {
            edge.edgeContext = new EdgeContext();
            edge.edgeContext.setSpace(edgeContext.getSpace());
        }
        return edge;
    }

    public static Edge getORClone(Edge instance) throws CloneNotSupportedException {
        Edge res = cloningHelp.get(instance);
        if (res == null) {
            res = (Edge) instance.clone();
        }
        return res;
    }

    public static void startCloning() {
        cloningHelp = new HashMap<Edge, Edge>();
    }

    public static void stopCloning() {
        cloningHelp = null;
    }

    public static int getAUTOID() {
        return AUTOID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        if (id >= AUTOID) {
            AUTOID = id + 1;
        }
    }

    public float getCardinal() {
        return cardinal;
    }

    public void setCardinal(float cardinal) {
        this.cardinal = cardinal;
    }

    public Node getNodeFrom() {
        return nodeFrom;
    }

    public Node getNodeTo() {
        return nodeTo;
    }

    public EdgeContext getEdgeContext() {
        return edgeContext;
    }

    public void setEdgeContext(EdgeContext edgeContext) {
        this.edgeContext = edgeContext;
    }
}
