package gephi.io;

import gephi.data.graph.Node;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the program's plain XML graph: a list of nodes, then a list of edges.
 * <pre>
 * &lt;graph&gt;
 *   &lt;nodes&gt;&lt;node id="a" label="A" x="0" y="0"/&gt;...&lt;/nodes&gt;
 *   &lt;edges&gt;&lt;edge source="a" target="b" cardinal="1"/&gt;...&lt;/edges&gt;
 * &lt;/graph&gt;
 * </pre>
 * Only the ids, source and target are required.
 */
public class ImporterXML extends Importer {

    public ImporterXML(File file) {
        super(file);
    }

    @Override
    protected void read() throws Exception {
        Document document = parseXML();
        NodeList nodes = document.getElementsByTagName("node");
        NodeList edges = document.getElementsByTagName("edge");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element nodeE = (Element) nodes.item(i);
            String label = nodeE.getAttribute("label");
            Node node = addNode(nodeE.getAttribute("id"), label.isEmpty() ? null : label);
            node.x = floatAttribute(nodeE, "x", node.x);
            node.y = floatAttribute(nodeE, "y", node.y);
        }
        for (int i = 0; i < edges.getLength(); i++) {
            Element edgeE = (Element) edges.item(i);
            container.addEdge(getNode(edgeE.getAttribute("source")), getNode(edgeE.getAttribute("target")), floatAttribute(edgeE, "cardinal", 1f));
        }
    }
}
