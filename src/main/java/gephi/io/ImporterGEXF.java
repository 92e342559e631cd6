/*
 * Reads a GEXF file into a workspace's timeline, in two passes over the node and edge elements.
 * The first pass chooses the timeline type and finds the oldest start. The second pass builds the
 * nodes with their position, color and size, and then the edges between them, and sets their start
 * and end on the timeline. Any failure logs a warning and cancels the task. Whatever was set
 * before the failure stays in the timeline.
 */
package gephi.io;

import gephi.Application;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.graph.Edge;
import gephi.data.graph.EdgeContext;
import gephi.data.graph.Node;
import gephi.data.graph.NodeContext;
import gephi.dynamic.envelop.EdgeAttributes;
import gephi.dynamic.envelop.NodeAttributes;
import gephi.dynamic.timeline.Timeline;
import gephi.utils.progress.ProgressManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a GEXF file into a workspace's timeline. A node or edge lives from the comparable in its
 * attribute named after the timeline type (the oldest of the file when absent) until the one in
 * that name + "to", if any. An edge without bounds lives while both its ends do. Every node and
 * edge gets a context on the workspace's current space.
 */
public class ImporterGEXF implements ImporterDynamic {

    /**
     * The kind of comparable a file holds, and the attribute its start is written in.
     */
    public static enum TimelineType {

        /**
         * The string is the attribute that holds an element's start; adding "to" gives the
         * attribute of its end.
         */
        DATE("date"), INTEGER("time");
        final String name;

        TimelineType(String name) {
            this.name = name;
        }
    }
    private File file;
    private ProgressManager.ProgressTask progressTask;
    /**
     * Stays INTEGER unless some node has a date attribute.
     */
    private TimelineType timelineType = TimelineType.INTEGER;

    public ImporterGEXF(File file) {
        this.file = file;
    }

    public void setProgressManager(ProgressManager progressManager) {
        this.progressTask = progressManager.createTask();
    }

    public void importData(Workspace workspace) {
        ProgressManager.setTaskNote(progressTask, "Import " + file.getName());
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            NodeList nodes = document.getElementsByTagName("node");
            NodeList edges = document.getElementsByTagName("edge");
            // Each node and each edge adds one step to the progress.
            ProgressManager.setTaskMax(progressTask, nodes.getLength() + edges.getLength());
            ProgressManager.startTask(progressTask);
            ProgressManager.setTaskNote(progressTask, "Import " + file.getName());

            Comparable oldest = null;
            // A single node with a date attribute makes the whole file read as dates.
            for (int i = 0; i < nodes.getLength(); i++) {
                if (((Element) nodes.item(i)).hasAttribute(TimelineType.DATE.name)) {
                    timelineType = TimelineType.DATE;
                }
            }
            // Scans the starts of the nodes and the edges alike; nodes come first in the index,
            // then the edges at i minus the node count.
            for (int i = 0; i < nodes.getLength() + edges.getLength(); i++) {
                Comparable start = bound(i < nodes.getLength() ? nodes.item(i) : edges.item(i - nodes.getLength()), "");
                if (start != null && (oldest == null || start.compareTo(oldest) < 0)) {
                    oldest = start;
                }
            }
            if (oldest == null) {
                // With no start anywhere, the nodes start at 0.
                oldest = 0;
            }

            Timeline timeline = workspace.getTimeline();
            Space space = workspace.getCurrentSpace();
            Map<String, Node> nodeTable = new HashMap<String, Node>();
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                // A node without a viz:position element is placed at the origin, because
                // floatAttribute gives 0 for a null element.
                Element position = child(e, "viz:position");
                Node node = new Node(floatAttribute(position, "x"), floatAttribute(position, "y"), floatAttribute(position, "z"), e.getAttribute("label"));
                Element color = child(e, "viz:color");
                if (color != null) {
                    // The file gives colors from 0 to 255; the node takes them from 0 to 1.
                    node.setColor(floatAttribute(color, "r") / 255f, floatAttribute(color, "g") / 255f, floatAttribute(color, "b") / 255f);
                }
                Element size = child(e, "viz:size");
                if (size != null) {
                    // The size is taken as written, with no scaling.
                    node.size = floatAttribute(size, "value");
                }
                NodeContext nodeContext = new NodeContext();
                nodeContext.setNode(node);
                nodeContext.setSpace(space);
                node.setNodeContext(nodeContext);
                // Edges find their ends through this table, keyed by the file's node ids.
                nodeTable.put(e.getAttribute("id"), node);

                Comparable start = bound(e, "");
                // The node's first entry: its own start, or the oldest start of the file, with
                // fresh attributes.
                timeline.setNode(node, start == null ? oldest : start, new NodeAttributes());
                if (bound(e, "to") != null) {
                    // The second call, with null attributes, is made at the node's end comparable.
                    timeline.setNode(node, bound(e, "to"), null);
                }
                ProgressManager.incTaskProgress(progressTask);
            }

            for (int i = 0; i < edges.getLength(); i++) {
                Element e = (Element) edges.item(i);
                Node from = nodeTable.get(e.getAttribute("source"));
                Node to = nodeTable.get(e.getAttribute("target"));
                // An edge to an unknown id stops the import. The message names the missing source
                // when both ends are unknown.
                if (from == null || to == null) {
                    String id = e.getAttribute(from == null ? "source" : "target");
                    throw new Exception(String.format(Application.instance.getUserPreferences().getStringLocale("importerGEXF_unknownNode"), id));
                }
                Edge edge = new Edge(from, to);
                EdgeContext edgeContext = new EdgeContext();
                edgeContext.setSpace(space);
                edge.setEdgeContext(edgeContext);

                Comparable start = bound(e, "");
                if (start == null) {
                    // Without its own start, an edge starts at the later of its ends' first
                    // comparables: if the ends start at 3 and 5, the edge starts at 5.
                    start = later(timeline.getFirstNodeComparable(from), timeline.getFirstNodeComparable(to), 1);
                }
                Comparable end = bound(e, "to");
                if (end == null) {
                    // Without its own end, an edge ends at the earlier of its ends' last
                    // comparables. If neither end has one, end stays null and no end is set.
                    end = later(timeline.getLastNodeComparable(from), timeline.getLastNodeComparable(to), -1);
                }
                timeline.setEdge(edge, start, new EdgeAttributes());
                if (end != null) {
                    timeline.setEdge(edge, end, null);
                }
                ProgressManager.incTaskProgress(progressTask);
            }
            // The snapshot sent at the end of the import stands for what is pending here
            timeline.getEnvelop();
        } catch (Exception e) {
            // What was read stays in the timeline, and nothing of it stays pending
            workspace.getTimeline().getEnvelop();
            ProgressManager.cancelTask(progressTask);
            ErrorLogManager.getInstance().warning(e.getMessage());
        }
    }

    /**
     * The comparable in the attribute type name + suffix of the element, or null.
     */
    private Comparable bound(org.w3c.dom.Node element, String suffix) throws Exception {
        String value = ((Element) element).getAttribute(timelineType.name + suffix);
        if (value.isEmpty()) {
            return null;
        }
        // Dates are parsed as year-month-day. Anything else is parsed as an Integer, and text that
        // is not a number throws, which stops the import.
        return timelineType == TimelineType.DATE ? new SimpleDateFormat("yyyy-MM-dd").parse(value) : Integer.valueOf(value);
    }

    /**
     * The later of two comparables (the earlier with order -1); a null one gives the other.
     */
    private static Comparable later(Comparable a, Comparable b, int order) {
        if (a == null || b == null) {
            return a == null ? b : a;
        }
        // Example with order 1: for a = 5 and b = 3, the signum is 1, so 5 is returned. Equal
        // values give 0, which never matches the order, so b is returned.
        return Integer.signum(a.compareTo(b)) == order ? a : b;
    }

    private static Element child(Element e, String tag) {
        NodeList list = e.getElementsByTagName(tag);
        // Returns the first matching element anywhere below e, not only among its direct children,
        // with the tag matched as written, prefix included.
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    private static float floatAttribute(Element e, String name) {
        // A missing element or an empty attribute counts as 0.
        return e == null || e.getAttribute(name).isEmpty() ? 0f : Float.parseFloat(e.getAttribute(name));
    }
}
