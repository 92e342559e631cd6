package gephi.io;

import gephi.data.Workspace;
import gephi.data.graph.Edge;
import gephi.data.graph.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries what an importer reads (nodes and edges) to the workspaces it is meant for, and says
 * where in them it goes.
 */
public class ImportContainer {

    public static enum DestinationMode {

        CURRENT_SPACE
    }
    private DestinationMode destinationMode;
    private List<Node> nodes = new ArrayList<Node>();
    private List<Edge> edges = new ArrayList<Edge>();
    private List<Workspace> workspaces = new ArrayList<Workspace>();

    public ImportContainer(DestinationMode destinationMode) {
        this.destinationMode = destinationMode;
    }

    /**
     * Creates the edge and attaches it to both its ends: all edges, out edges of the source and
     * in edges of the target.
     */
    public Edge addEdge(Node from, Node to, float cardinal) {
        Edge edge = new Edge(from, to);
        edge.setCardinal(cardinal);
        from.getEdgesOut().add(edge);
        to.getEdgesIn().add(edge);
        edges.add(edge);
        return edge;
    }

    public DestinationMode getDestinationMode() {
        return destinationMode;
    }

    public List<Node> getNodes() {
        return nodes;
    }

    public List<Edge> getEdges() {
        return edges;
    }

    public List<Workspace> getWorkspaces() {
        return workspaces;
    }

    public void setWorkspaces(List<Workspace> workspaces) {
        this.workspaces = workspaces;
    }
}
