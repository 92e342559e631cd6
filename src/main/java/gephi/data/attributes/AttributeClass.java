/*
 * Holds the ordered columns of one attribute class and keeps their titles unique. Adding a title
 * that already exists returns that column unchanged. writeXML and readXML round-trip the columns
 * as column elements, and reading merges into the existing columns rather than replacing them.
 */
package gephi.data.attributes;

import gephi.data.graph.Node;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The columns of one kind of object (the nodes).
 */
public class AttributeClass {

    private String identity;
    private List<AttributeColumn> columns = new ArrayList<AttributeColumn>();

    public AttributeClass(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }

    /**
     * Adds a column, or returns the column that already has this title.
     */
    public AttributeColumn addAttributeColumn(String title, AttributeType type, AttributeOrigin origin) {
        // Example: adding "weight" twice with different types leaves one column, and it keeps the
        // first type.
        AttributeColumn column = getAttributeColumn(title);
        if (column == null) {
            column = new AttributeColumn(title, type, origin);
            columns.add(column);
        }
        return column;
    }

    public AttributeColumn getAttributeColumn(String title) {
        for (AttributeColumn column : columns) {
            // Every column title must be non-null, since each one is dereferenced here; matching
            // is exact and case-sensitive.
            if (column.getTitle().equals(title)) {
                return column;
            }
        }
        return null;
    }

    public boolean hasColumn(String title) {
        return getAttributeColumn(title) != null;
    }

    public List<AttributeColumn> getColumnsList() {
        // Returns the field itself, in insertion order; adding through it bypasses the
        // unique-title check.
        return columns;
    }

    /**
     * Nothing to keep: each node holds its own row, whose values are found by column title.
     */
    public void setAttribuableList(List<Node> attribuableList) {
    }

    /**
     * An attributeClass element holding one column element per column.
     */
    public Element writeXML(Document document) {
        Element classE = document.createElement("attributeClass");
        classE.setAttribute("identity", identity);
        for (AttributeColumn column : columns) {
            Element columnE = document.createElement("column");
            columnE.setAttribute("title", column.getTitle());
            // Enum names are written so that readXML can turn them back with valueOf.
            columnE.setAttribute("type", column.getAttributeType().name());
            columnE.setAttribute("origin", column.getAttributeOrigin().name());
            classE.appendChild(columnE);
        }
        return classE;
    }

    public void readXML(Element classE) {
        // getElementsByTagName matches all descendants, not only direct children.
        NodeList columnList = classE.getElementsByTagName("column");
        for (int i = 0; i < columnList.getLength(); i++) {
            Element columnE = (Element) columnList.item(i);
            // A title already present keeps its existing column; an unknown type or origin name
            // makes valueOf throw IllegalArgumentException.
            addAttributeColumn(columnE.getAttribute("title"),
                    AttributeType.valueOf(columnE.getAttribute("type")),
                    AttributeOrigin.valueOf(columnE.getAttribute("origin")));
        }
    }
}
