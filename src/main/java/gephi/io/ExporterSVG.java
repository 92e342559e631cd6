/*
 * Writes one SVG file per leaf space with the DOM and an XML transformer. exportData picks the
 * leaves and a target file for each one, while buildDocument draws a space. buildDocument first
 * fits a viewBox around the nodes, then adds the edges, and then adds each node's circle and
 * label. Every drawing option is read from the fields while a document is built, so the setters
 * act on the next export.
 */
package gephi.io;

import gephi.data.Space;
import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.utils.progress.ProgressManager;
import gephi.utils.progress.Progressable;

import java.io.File;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes each leaf space as an SVG picture: edges as lines, nodes as circles in their colors and
 * their labels. Positions are scaled by 10 and y points up, as in the graph panel.
 */
public class ExporterSVG implements Progressable {

    /**
     * BROWSABLE puts each node in its own group, with its tooltip when asked; STATIC writes plain
     * shapes.
     */
    public enum SVGExportType {

        /**
         * Only BROWSABLE changes the drawing; any other value draws straight into the root
         * element.
         */
        BROWSABLE, STATIC
    }
    /**
     * Every element is created in this namespace, so SVG viewers read them as SVG.
     */
    private static final String SVG_NS = "http://www.w3.org/2000/svg";
    /**
     * Program units are multiplied by this to give pixels: a node at x 1.5 is drawn at 15.
     */
    private static final float SCALE = 10f;
    private static final float RADIUS = 10f;
    private static final float FONT_SIZE = 12f;
    private File out;
    private List<Space> spaces;
    private ProgressManager.ProgressTask progressTask;
    /**
     * STATIC unless setSvgExportType says otherwise.
     */
    private SVGExportType svgExportType = SVGExportType.STATIC;
    private boolean nodeSizeConstant;
    private boolean showNodes = true;
    private boolean showEdges = true;
    private boolean showLabels = true;
    private boolean tooltip;

    public ExporterSVG(File file, List<Space> spaces) {
        this.out = file;
        this.spaces = spaces;
    }

    /**
     * exportData reports its steps through the task created here.
     */
    public void setProgressManager(ProgressManager progressManager) {
        this.progressTask = progressManager.createTask();
    }

    /**
     * One file per space, named as the GDF export names its files.
     */
    public void exportData() {
        // Only the leaves are written, and their count sets the task's max, so the progress ends
        // after one step per leaf.
        List<Space> leaves = Space.getSpacesLeaf(spaces);
        ProgressManager.setTaskMax(progressTask, leaves.size());
        ProgressManager.startTask(progressTask);
        for (Space space : leaves) {
            ProgressManager.setTaskNote(progressTask, "Export SVG " + space.getName());
            // The file name comes from out, the space and how many leaves are exported.
            File file = ExporterGDF.targetFile(out, space, leaves.size(), ".svg");
            try {
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                // buildDocument runs inside the try, so a failure while drawing one space skips
                // only that space.
                transformer.transform(new DOMSource(buildDocument(space)), new StreamResult(file));
            } catch (Exception e) {
                // A failure for one space is printed and the next one is tried.
                e.printStackTrace();
            }
            ProgressManager.incTaskProgress(progressTask);
        }
    }

    /**
     * Returns the SVG document of a space.
     */
    private Document buildDocument(Space space) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element svg = doc.createElementNS(SVG_NS, "svg");
        doc.appendChild(svg);

        //Bounds of the picture
        float minX = 0, minY = 0, maxX = 0, maxY = 0;
        // The first node sets the bounds outright; each later node can only widen them.
        boolean first = true;
        for (Node n : space.getNodes()) {
            // The margin around a node covers its circle, plus four font sizes so that the label
            // fits. Example: size 1 with labels shown and sizes not constant gives 10 + 12 × 4 =
            // 58.
            float r = radius(n) + (showLabels ? fontSize(n) * 4 : 0);
            // y is negated because SVG's y grows downwards. A node at (1, 2) is drawn at (10,
            // -20), so with a margin of 58 its bounds are -48 to 68 across and -78 to 38 down.
            float x = n.x * SCALE, y = -n.y * SCALE;
            minX = first ? x - r : Math.min(minX, x - r);
            minY = first ? y - r : Math.min(minY, y - r);
            maxX = first ? x + r : Math.max(maxX, x + r);
            maxY = first ? y + r : Math.max(maxY, y + r);
            first = false;
        }
        // Without nodes, the bounds stay at 0, so the width and the height are both 0.
        svg.setAttribute("width", String.valueOf(maxX - minX));
        svg.setAttribute("height", String.valueOf(maxY - minY));
        // The viewBox starts at the bounds' corner, so negative coordinates stay inside the
        // picture.
        svg.setAttribute("viewBox", minX + " " + minY + " " + (maxX - minX) + " " + (maxY - minY));

        // Edges are appended before the nodes so that the circles are painted over the ends of the
        // lines.
        if (showEdges) {
            for (Edge e : space.getEdges()) {
                Element line = doc.createElementNS(SVG_NS, "line");
                line.setAttribute("x1", String.valueOf(e.getNodeFrom().x * SCALE));
                line.setAttribute("y1", String.valueOf(-e.getNodeFrom().y * SCALE));
                line.setAttribute("x2", String.valueOf(e.getNodeTo().x * SCALE));
                line.setAttribute("y2", String.valueOf(-e.getNodeTo().y * SCALE));
                // An edge takes the color of its source node.
                line.setAttribute("stroke", color(e.getNodeFrom()));
                svg.appendChild(line);
            }
        }

        for (Node n : space.getNodes()) {
            Element parent = svg;
            // In BROWSABLE mode, the node's circle, label and tooltip go into a group whose id is
            // built from the node's id.
            if (svgExportType == SVGExportType.BROWSABLE) {
                parent = doc.createElementNS(SVG_NS, "g");
                parent.setAttribute("id", "node" + n.getId());
                svg.appendChild(parent);
                if (tooltip) {
                    Element title = doc.createElementNS(SVG_NS, "title");
                    // The tooltip shows the label, or the node's id when there is no label.
                    title.setTextContent(n.getLabel() != null ? n.getLabel() : String.valueOf(n.getId()));
                    parent.appendChild(title);
                }
            }
            if (showNodes) {
                Element circle = doc.createElementNS(SVG_NS, "circle");
                circle.setAttribute("cx", String.valueOf(n.x * SCALE));
                circle.setAttribute("cy", String.valueOf(-n.y * SCALE));
                circle.setAttribute("r", String.valueOf(radius(n)));
                circle.setAttribute("fill", color(n));
                parent.appendChild(circle);
            }
            if (showLabels && n.getLabel() != null) {
                Element text = doc.createElementNS(SVG_NS, "text");
                text.setAttribute("x", String.valueOf(n.x * SCALE));
                // The label sits 2 units above the top of the circle: at y = -20, a radius of 10
                // puts it at -32.
                text.setAttribute("y", String.valueOf(-n.y * SCALE - radius(n) - 2));
                text.setAttribute("font-size", String.valueOf(fontSize(n)));
                text.setAttribute("text-anchor", "middle");
                text.setTextContent(n.getLabel());
                parent.appendChild(text);
            }
        }
        return doc;
    }

    /**
     * Nodes of constant size let their labels show the size instead.
     */
    private float radius(Node n) {
        return nodeSizeConstant ? RADIUS : n.size * RADIUS;
    }

    private float fontSize(Node n) {
        return nodeSizeConstant ? n.size * FONT_SIZE : FONT_SIZE;
    }

    private static String color(Node n) {
        // Each channel from 0 to 1 becomes two hex digits: r 1, g 0.5, b 0 gives #ff8000, since
        // 127.5 rounds to 128.
        return String.format("#%02x%02x%02x", Math.round(n.r * 255), Math.round(n.g * 255), Math.round(n.b * 255));
    }

    /**
     * Takes effect on the next exportData, as do the other setters below.
     */
    public void setSvgExportType(SVGExportType svgExportType) {
        this.svgExportType = svgExportType;
    }

    public void setNodeSizeConstant(boolean nodeSizeConstant) {
        this.nodeSizeConstant = nodeSizeConstant;
    }

    public void setShowNodes(boolean showNodes) {
        this.showNodes = showNodes;
    }

    public void setShowEdges(boolean showEdges) {
        this.showEdges = showEdges;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setTooltip(boolean tooltip) {
        this.tooltip = tooltip;
    }
}
