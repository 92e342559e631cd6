package gephi.data.attributes;

import gephi.data.graph.Node;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The attribute values of one node, found by column or by column title. The row keeps only the
 * values: it is reached through its node, and a value is kept under its column's title.
 */
public class AttributeRow implements Cloneable {

    private Map<String, Object> values = new HashMap<String, Object>();

    public AttributeRow(AttributeClass attributeClass, Node node) {
    }

    /**
     * Reads back the attributeValues element written by writeXML.
     */
    public AttributeRow(AttributeClass attributeClass, Node node, Element valuesE) {
        this(attributeClass, node);
        NodeList valueList = valuesE.getElementsByTagName("value");
        for (int i = 0; i < valueList.getLength(); i++) {
            Element valueE = (Element) valueList.item(i);
            String title = valueE.getAttribute("column");
            AttributeColumn column = attributeClass.getAttributeColumn(title);
            values.put(title, column.getAttributeType().parse(valueE.getTextContent()));
        }
    }

    public Object getAttributeValue(AttributeColumn column) {
        return values.get(column.getTitle());
    }

    public Object getAttributeValue(String title) {
        return values.get(title);
    }

    public void setAttributeValue(AttributeColumn column, Object value) {
        values.put(column.getTitle(), value);
    }

    /**
     * Replaces the values of this row by those of the given row.
     */
    public void setValues(AttributeRow row) {
        values.clear();
        values.putAll(row.values);
    }

    public Element writeXML(Document document) {
        Element valuesE = document.createElement("attributeValues");
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (entry.getValue() != null) {
                Element valueE = document.createElement("value");
                valueE.setAttribute("column", entry.getKey());
                valueE.setTextContent(String.valueOf(entry.getValue()));
                valuesE.appendChild(valueE);
            }
        }
        return valuesE;
    }

    /**
     * The copy has its own values.
     */
    @Override
    public Object clone() {
        try {
            AttributeRow row = (AttributeRow) super.clone();
            row.values = new HashMap<String, Object>(values);
            return row;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
