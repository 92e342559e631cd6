/*
 * Records one change to an edge: the Edge, its EdgeAttributes and the Entry action (add, update or
 * delete). No setters are provided.
 */
package gephi.dynamic.envelop;

import gephi.data.graph.Edge;

public class EdgeEntry extends Entry {

    private Edge edge;
    private EdgeAttributes edgeAttributes;

    public EdgeEntry(Action action, Edge edge, EdgeAttributes edgeAttributes) {
        this.edge = edge;
        this.edgeAttributes = edgeAttributes;
        this.action = action;
    }

    public Edge getEdge() {
        return edge;
    }

    public EdgeAttributes getEdgeAttributes() {
        return edgeAttributes;
    }

}
