/*
 * Builds graph nodes and weighted edges from an XGMML document. The document is parsed by the
 * inherited parseXML. All node elements are read first, creating each node with its label, its att
 * values and its graphics placement, size and colour. Edge elements are then read and linked to
 * nodes by their source and target ids. Progress advances once per element.
 */
package gephi.io;

import gephi.data.graph.Node;

import java.awt.Color;
import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads an XGMML file: nodes with their label, att values and graphics (x, y, w, fill), then
 * edges, whose att named weight sets the cardinal.
 */
public class ImporterXGMML extends Importer {

    public ImporterXGMML(File file) {
        super(file);
    }

    @Override
    protected void read() throws Exception {
        Document document = parseXML();
        NodeList nodes = document.getElementsByTagName("node");
        NodeList edges = document.getElementsByTagName("edge");
        // One progress unit per node and per edge, so the total is the sum of both counts.
        startProgress(nodes.getLength() + edges.getLength());

        // Every node is added before any edge, so the edge loop's getNode lookups run only after
        // all ids have been added.
        for (int i = 0; i < nodes.getLength(); i++) {
            Element nodeE = (Element) nodes.item(i);
            String label = nodeE.getAttribute("label");
            // DOM returns an empty string for a missing attribute, which is turned into a null
            // label.
            Node node = addNode(nodeE.getAttribute("id"), label.isEmpty() ? null : label);
            // getElementsByTagName searches all descendants, so att elements nested deeper than
            // direct children are also read.
            NodeList atts = nodeE.getElementsByTagName("att");
            for (int j = 0; j < atts.getLength(); j++) {
                Element att = (Element) atts.item(j);
                setAttribute(node, att.getAttribute("name"), attributeType(att.getAttribute("type")), att.getAttribute("value"));
            }
            NodeList graphics = nodeE.getElementsByTagName("graphics");
            if (graphics.getLength() > 0) {
                Element g = (Element) graphics.item(0);
                // The default is the current value times SCALE, so a missing attribute survives
                // the division by SCALE and leaves the node unchanged.
                node.x = floatAttribute(g, "x", node.x * SCALE) / SCALE;
                node.y = floatAttribute(g, "y", node.y * SCALE) / SCALE;
                node.size = floatAttribute(g, "w", node.size * SCALE) / SCALE;
                if (!g.getAttribute("fill").isEmpty()) {
                    // Color.decode reads a numeric colour such as "#FF8000". The components come
                    // back in the range 0 to 1.
                    float[] rgb = Color.decode(g.getAttribute("fill")).getRGBColorComponents(null);
                    node.setColor(rgb[0], rgb[1], rgb[2]);
                }
            }
            progress();
        }

        for (int i = 0; i < edges.getLength(); i++) {
            Element edgeE = (Element) edges.item(i);
            float cardinal = 1f;
            NodeList atts = edgeE.getElementsByTagName("att");
            for (int j = 0; j < atts.getLength(); j++) {
                Element att = (Element) atts.item(j);
                // The name is matched case-insensitively. If several weight atts are present, the
                // last one wins; without one, the cardinal stays 1.
                if (att.getAttribute("name").equalsIgnoreCase("weight")) {
                    cardinal = Float.parseFloat(att.getAttribute("value"));
                }
            }
            container.addEdge(getNode(edgeE.getAttribute("source")), getNode(edgeE.getAttribute("target")), cardinal);
            progress();
        }
    }
}
