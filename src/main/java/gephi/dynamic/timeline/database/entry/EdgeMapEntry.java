package gephi.dynamic.timeline.database.entry;

import gephi.data.graph.Edge;
import gephi.dynamic.envelop.EdgeAttributes;

/**
 * The history of one edge: its attributes at each comparable.
 */
public class EdgeMapEntry extends MapEntry {

    private Edge edge;

    public EdgeMapEntry(Edge edge) {
        this.edge = edge;
    }

    public Edge getEdge() {
        return edge;
    }

    public EdgeAttributes getEdgeAttributesByComparable(Comparable<?> comparable) {
        return (EdgeAttributes) getAttributesByComparable(comparable);
    }
}
