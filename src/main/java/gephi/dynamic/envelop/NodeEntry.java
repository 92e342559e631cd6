/*
 * Records one change to a node: the Node, a NodeAttributes snapshot and the Entry action (add,
 * update or delete). No setters are provided.
 */
package gephi.dynamic.envelop;

import gephi.data.graph.Node;

public class NodeEntry extends Entry {

    private Node node;
    private NodeAttributes nodeAttributes;

    public NodeEntry(Action action, Node node, NodeAttributes nodeAttributes) {
        this.node = node;
        this.nodeAttributes = nodeAttributes;
        this.action = action;
    }

    public Node getNode() {
        return node;
    }

    public NodeAttributes getNodeAttributes() {
        return nodeAttributes;
    }

}
