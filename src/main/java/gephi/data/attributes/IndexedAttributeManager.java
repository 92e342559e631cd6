/*
 * Holds a single node attribute class and carries it to and from XML. writeXML wraps that class's
 * own element in an attributes element, and readXML loads into it each attributeClass element
 * whose identity matches its own.
 */
package gephi.data.attributes;

import gephi.data.graph.Node;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Attribute manager whose node class holds the columns in the order they were added.
 */
public class IndexedAttributeManager extends AttributeManager {

    private AttributeClass nodeClass = new AttributeClass("NODE");

    @Override
    public AttributeClass getNodeClass() {
        return nodeClass;
    }

    @Override
    public Object clone(List<Node> nodes) {
        IndexedAttributeManager manager = new IndexedAttributeManager();
        // addAll puts the same column objects into the copy's list, in the same order, so both
        // managers share the column objects.
        manager.nodeClass.getColumnsList().addAll(nodeClass.getColumnsList());
        return manager;
    }

    @Override
    public void readXML(Element attributesE) {
        // Matches attributeClass elements at any depth, not only direct children.
        NodeList classList = attributesE.getElementsByTagName("attributeClass");
        for (int i = 0; i < classList.getLength(); i++) {
            Element classE = (Element) classList.item(i);
            if (classE.getAttribute("identity").equals(nodeClass.getIdentity())) {
                nodeClass.readXML(classE);
            }
        }
    }

    @Override
    public Element writeXML(Document document) {
        Element attributesE = document.createElement("attributes");
        attributesE.appendChild(nodeClass.writeXML(document));
        return attributesE;
    }
}
