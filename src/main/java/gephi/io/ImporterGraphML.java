/*
 * Reads a GraphML file through Importer's helpers. All the keys are read first, so data can name a
 * key declared anywhere in the file. Each node element then becomes a node, its data either
 * setting the node or becoming attributes. Each edge becomes a directed edge from source to
 * target. Each node and each edge counts one progress step.
 */
package gephi.io;

import gephi.data.attributes.AttributeType;
import gephi.data.graph.Node;

import java.io.File;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a GraphML file: its keys, then its nodes and edges with their data. The node data named
 * label, x, y and size set the node; the others become attribute columns. The edge data named
 * weight sets the cardinal.
 */
public class ImporterGraphML extends Importer {

    public ImporterGraphML(File file) {
        super(file);
    }

    @Override
    protected void read() throws Exception {
        Document document = parseXML();
        NodeList keys = document.getElementsByTagName("key");
        NodeList nodes = document.getElementsByTagName("node");
        NodeList edges = document.getElementsByTagName("edge");
        startProgress(nodes.getLength() + edges.getLength());

        // Key id -> attribute name and type
        HashMap<String, String> names = new HashMap<String, String>();
        HashMap<String, AttributeType> types = new HashMap<String, AttributeType>();
        for (int i = 0; i < keys.getLength(); i++) {
            Element key = (Element) keys.item(i);
            String name = key.getAttribute("attr.name");
            // A key without attr.name is known by its id.
            names.put(key.getAttribute("id"), name.isEmpty() ? key.getAttribute("id") : name);
            // attr.type goes through attributeType, so an absent or unknown type gives STRING.
            types.put(key.getAttribute("id"), attributeType(key.getAttribute("attr.type")));
        }

        for (int i = 0; i < nodes.getLength(); i++) {
            Element nodeE = (Element) nodes.item(i);
            // The node is labelled with its id until a label data replaces it, and its id is also
            // what edges use to find it.
            Node node = addNode(nodeE.getAttribute("id"), null);
            // This includes every data element below the node, nested ones too.
            NodeList datas = nodeE.getElementsByTagName("data");
            for (int j = 0; j < datas.getLength(); j++) {
                Element data = (Element) datas.item(j);
                String key = data.getAttribute("key");
                // Data whose key is not declared use the key itself as the name.
                String name = names.containsKey(key) ? names.get(key) : key;
                String value = data.getTextContent().trim();
                if (name.equalsIgnoreCase("label")) {
                    setLabel(node, value);
                } else if (name.equalsIgnoreCase("x")) {
                    // Positions are in pixels: an x of 150 puts the node at 15.
                    node.x = Float.parseFloat(value) / SCALE;
                } else if (name.equalsIgnoreCase("y")) {
                    node.y = Float.parseFloat(value) / SCALE;
                } else if (name.equalsIgnoreCase("size")) {
                    // The size is only divided by SCALE: a size of 20 gives 2.
                    node.size = Float.parseFloat(value) / SCALE;
                } else {
                    // Data of an undeclared key are stored as strings.
                    setAttribute(node, name, types.containsKey(key) ? types.get(key) : AttributeType.STRING, value);
                }
            }
            progress();
        }

        for (int i = 0; i < edges.getLength(); i++) {
            Element edgeE = (Element) edges.item(i);
            float cardinal = 1f;
            NodeList datas = edgeE.getElementsByTagName("data");
            for (int j = 0; j < datas.getLength(); j++) {
                Element data = (Element) datas.item(j);
                // An undeclared key has no name, and equalsIgnoreCase of null is false, so only a
                // declared key named weight sets the cardinal.
                if ("weight".equalsIgnoreCase(names.get(data.getAttribute("key")))) {
                    // When several weight data are present, the last one wins.
                    cardinal = Float.parseFloat(data.getTextContent().trim());
                }
            }
            // An id missing from the nodes makes getNode throw, and importData turns that into an
            // ImportException, which stops the read.
            container.addEdge(getNode(edgeE.getAttribute("source")), getNode(edgeE.getAttribute("target")), cardinal);
            progress();
        }
    }
}
