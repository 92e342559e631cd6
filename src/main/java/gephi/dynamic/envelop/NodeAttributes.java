/*
 * Snapshot of a node's attribute values held in an AttributeRow. getFromNode fills a new row from
 * the node, overwriteToNode writes the row back onto a node, and clone copies the row so the two
 * snapshots do not share it.
 */
package gephi.dynamic.envelop;

import gephi.data.attributes.AttributeRow;
import gephi.data.graph.Node;

public class NodeAttributes implements Cloneable {

    AttributeRow attributeRow;

    public void overwriteToNode(Node n) {
        // Needs a row from getFromNode or setAttributeRow first.
        n.getAttributes().setValues(attributeRow);
    }

    public void getFromNode(Node n) {
        // Every capture starts a new row, so a row handed out earlier is not reused.
        attributeRow = new AttributeRow(null, null);
        attributeRow.setValues(n.getAttributes());
    }

    public AttributeRow getAttributeRow() {
        return attributeRow;
    }

    public void setAttributeRow(AttributeRow attributeRow) {
        this.attributeRow = attributeRow;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        NodeAttributes na = (NodeAttributes) super.clone();
        // Calling clone before any row is set throws a NullPointerException here.
        na.attributeRow = (AttributeRow) na.attributeRow.clone();
        return na;
    }

}
