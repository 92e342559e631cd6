package gephi.dynamic.timeline.database.entry;

import gephi.data.graph.Node;
import gephi.dynamic.envelop.NodeAttributes;

/**
 * The history of one node: its attributes at each comparable.
 */
public class NodeMapEntry extends MapEntry {

    private Node node;

    public NodeMapEntry(Node node) {
        this.node = node;
    }

    public Node getNode() {
        return node;
    }

    public NodeAttributes getNodeAttributesByComparable(Comparable<?> comparable) {
        return (NodeAttributes) getAttributesByComparable(comparable);
    }
}
