/*
 * Builds a GEXF DOM tree in memory from a workspace. The constructor creates an empty standalone
 * XML 1.0 document. exportData adds a gexf root holding a graph element, which contains the node
 * attribute declarations, the nodes with color, position and size, and the edges. getDocument
 * hands the tree to the caller, since nothing here writes it out. When the workspace timeline has
 * a node list, nodes and edges are taken from it, and each node also gets start and end values
 * formatted by getTimelineTypeString.
 */
package gephi.io;

import gephi.Application;
import gephi.data.Workspace;
import gephi.data.attributes.AttributeManager;
import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.dynamic.timeline.Timeline;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds GEXF elements for a workspace
 */
public class ExporterGEXF {

    private Document document;
    /**
     * Set by exportData only for a dynamic workspace; getTimelineTypeString switches on it.
     */
    private ImporterGEXF.TimelineType timelineType;
    /**
     * Used only when timelineType is DATE.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");//default with Date type

    public ExporterGEXF() {
        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

            Document doc = docBuilder.newDocument();
            doc.setXmlVersion("1.0");
            doc.setXmlStandalone(true);
            this.document = doc;

        } catch (Exception e) {
            // On failure only the trace is printed, and document stays null until setDocument
            // supplies one.
            e.printStackTrace();
        }


    }

    public void exportData(Workspace workspace) {
        try {

            boolean dynamic = false;
            List<Node> nodes = null;
            List<Edge> edges = null;
            Timeline timeline = null;

            AttributeManager attributeManager = workspace.getAttributeManager();

            // A non-null timeline node list selects the dynamic path; otherwise the workspace's
            // own nodes and edges are exported without time attributes.
            if (workspace.getTimeline().getNodes() != null) {
                nodes = workspace.getTimeline().getNodes();
                edges = workspace.getTimeline().getEdges();

                dynamic = true;
                timeline = workspace.getTimeline();
                // The type follows the timeline's older comparable: a Date gives DATE, anything
                // else gives INTEGER.
                timelineType = timeline.getOlderComparable() instanceof Date ? ImporterGEXF.TimelineType.DATE : ImporterGEXF.TimelineType.INTEGER;
            } else {
                nodes = workspace.getNodes();
                edges = workspace.getEdges();

            }

            //ROOT
            Element root = document.createElement("gexf");
            // A DOM document takes only one root element, so a second exportData call on the same
            // document fails here and ends in the warning below.
            document.appendChild(root);

            //GRAPH
            Element graphE = document.createElement("graph");

            //NODE ATTRIBUTES
            Element nodeClassE = attributeManager.getNodeClass().writeXML(document);
            // Built by the node class from this same document, because DOM nodes can only be
            // appended within the document that created them.
            graphE.appendChild(nodeClassE);

            //NODES
            Element nodesE = document.createElement("nodes");
            for (Node n : nodes) {
                Element nodeE = document.createElement("node");
                nodeE.setAttribute("id", String.valueOf(n.getId()));
                nodeE.setAttribute("label", n.getLabel());

                if (dynamic) {
                    String compFromStr = getTimelineTypeString(timeline.getFirstNodeComparable(n));
                    // The start value's attribute name comes from timelineType.name. The end value
                    // uses that name plus "to" and is left out when the last comparable is null.
                    nodeE.setAttribute(timelineType.name, compFromStr);

                    Comparable compTo = timeline.getLastNodeComparable(n);
                    if (compTo != null) {
                        nodeE.setAttribute(timelineType.name + "to", getTimelineTypeString(compTo));
                    }
                }

                //NODE REPS : COLOR AND POSITION
                Element vizColorE = document.createElement("viz:color");
                // Each color component is multiplied by 255 and the product is written as is, with
                // no rounding.
                vizColorE.setAttribute("r", String.valueOf(n.getR() * 255));
                vizColorE.setAttribute("g", String.valueOf(n.getG() * 255));
                vizColorE.setAttribute("b", String.valueOf(n.getB() * 255));
                nodeE.appendChild(vizColorE);
                Element vizPositionE = document.createElement("viz:position");
                vizPositionE.setAttribute("x", String.valueOf(n.getX()));
                vizPositionE.setAttribute("y", String.valueOf(n.getY()));
                vizPositionE.setAttribute("z", String.valueOf(n.getZ()));
                nodeE.appendChild(vizPositionE);
                Element vizSizeE = document.createElement("viz:size");
                vizSizeE.setAttribute("value", String.valueOf(n.getSize()));
                nodeE.appendChild(vizSizeE);

                nodesE.appendChild(nodeE);
            }

            //EDGES
            Element edgesE = document.createElement("edges");
            for (Edge e : edges) {
                Element edgeE = document.createElement("edge");
                edgeE.setAttribute("id", String.valueOf(e.getId()));
                // Source and target are the node ids also written as each node element's id
                // attribute, so the references match.
                edgeE.setAttribute("source", String.valueOf(e.getNodeFrom().getId()));
                edgeE.setAttribute("target", String.valueOf(e.getNodeTo().getId()));

                edgesE.appendChild(edgeE);
            }

            graphE.appendChild(nodesE);
            graphE.appendChild(edgesE);
            root.appendChild(graphE);

        } catch (Exception e) {
            // Any failure is printed and shown as a warning.
            e.printStackTrace();
            ErrorLogManager.getInstance().warning(String.format(Application.instance.getUserPreferences().getStringLocale("exporter_error"), e.getMessage()));
        }
    }

    /**
     * DATE formats with the yyyy-MM-dd pattern; INTEGER uses String.valueOf, so 42 becomes "42".
     */
    private String getTimelineTypeString(Comparable<?> cpr) throws ParseException {
        switch (timelineType) {
            case DATE:
                return dateFormat.format(cpr);
            case INTEGER:
                return String.valueOf(cpr);
            default:
                return null;
        }
    }

    /**
     * @return the document
     */
    public Document getDocument() {
        return document;
    }

    /**
     * @param document the document to set
     */
    public void setDocument(Document document) {
        this.document = document;
    }
}
