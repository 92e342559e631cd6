package gephi.data.attributes;

import gephi.data.graph.Node;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The attribute classes of a workspace: the node class.
 */
public abstract class AttributeManager {

    public abstract AttributeClass getNodeClass();

    /**
     * A copy with its own node class, for the given (copied) nodes, which hold copies of their rows.
     */
    public abstract Object clone(List<Node> nodes);

    /**
     * Reads the attributes element written by writeXML.
     */
    public abstract void readXML(Element attributesE);

    public abstract Element writeXML(Document document);
}
