package gephi.data.graph;

import gephi.data.attributes.AttributeRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A node of a workspace. It keeps all its edges (getEdges) and, through its context, the in and out
 * edges that lie in its space (getEdgesIn, getEdgesOut).
 */
public class Node implements Cloneable {

    /**
     * Maps each original to its copy during one cloning pass, between startCloning and
     * stopCloning.
     */
    private static HashMap<Node, Node> cloningHelp;
    private static int AUTOID = 0;
    private int id;
    public float x, y, z;
    public float r = 0.5f, g = 0.5f, b = 0.5f;
    public float size = 1f;
    public String text;
    private String label;
    private boolean visible = true;
    private boolean labelVisible = true;
    private List<Edge> edges = new ArrayList<Edge>();
    private List<Edge> edgesIn = new ArrayList<Edge>();
    private List<Edge> edgesOut = new ArrayList<Edge>();
    private NodeContext nodeContext;
    private AttributeRow attributes;

    public Node(float x, float y, float z, String label) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.label = label;
        this.text = label;
        id = AUTOID++;
        attributes = new AttributeRow(null, this);
    }

    /**
     * The copy is the node alone, with its own empty edge lists: the edge copies of the same pass
     * join them (Edge.clone) and the caller fills the list of all edges.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Node node = (Node) super.clone();
        if (cloningHelp != null) {
            cloningHelp.put(this, node);
        }
        node.id = AUTOID++;
        node.edges = new ArrayList<Edge>();
        node.edgesIn = new ArrayList<Edge>();
        node.edgesOut = new ArrayList<Edge>();
        if (nodeContext != null) {
            node.nodeContext = new NodeContext();
            node.nodeContext.setNode(node);
            node.nodeContext.setSpace(nodeContext.getSpace());
        }
        if (attributes != null) {
            node.attributes = (AttributeRow) attributes.clone();
        }
        return node;
    }

    /**
     * Returns the copy made earlier in this pass, or clones now.
     */
    public static Node getORClone(Node instance) throws CloneNotSupportedException {
        Node res = cloningHelp.get(instance);
        if (res == null) {
            res = (Node) instance.clone();
        }
        return res;
    }

    public static void startCloning() {
        cloningHelp = new HashMap<Node, Node>();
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

    /**
     * Keeps AUTOID above every id in use, so ids read from a file stay below it.
     */
    public void setId(int id) {
        this.id = id;
        if (id >= AUTOID) {
            AUTOID = id + 1;
        }
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setColor(float r, float g, float b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public float getR() {
        return r;
    }

    public float getG() {
        return g;
    }

    public float getB() {
        return b;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public float getSize() {
        return size;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isLabelVisible() {
        return labelVisible;
    }

    public void setLabelVisible(boolean labelVisible) {
        this.labelVisible = labelVisible;
    }

    public NodeContext getNodeContext() {
        return nodeContext;
    }

    public void setNodeContext(NodeContext nodeContext) {
        this.nodeContext = nodeContext;
    }

    public List<Edge> getEdges() {
        return edges;
    }

    public List<Edge> getEdgesIn() {
        return edgesIn;
    }

    public List<Edge> getEdgesOut() {
        return edgesOut;
    }

    public AttributeRow getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributeRow attributes) {
        this.attributes = attributes;
    }

    @Override
    public String toString() {
        return label;
    }
}
