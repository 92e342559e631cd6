/*
 * Turns a Swing panel into something the graph display can use, either an OpenGL texture or an SVG
 * group string. For the texture, the panel is printed into an image flipped vertically and the
 * image is uploaded. For SVG, the node's panel is drawn through Batik's SVG graphics, and its
 * drawn group is pulled out, tagged with the node id, centered and scaled to the graph's current
 * limits, then serialized without the XML declaration.
 */
package gephi.visualization;

import com.sun.opengl.util.texture.Texture;
import com.sun.opengl.util.texture.TextureIO;

import gephi.Application;
import gephi.visualization.opengl.compatibility.NodePanelTextureObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.StringWriter;

import javax.swing.JPanel;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.apache.batik.svggen.SwingSVGPrettyPrint;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Converter class.
 */
public class GraphicsConverter {

    /**
     * Converts JPanel to OpenGL texture.
     * @param panel the JPanel to convert
     * @return OpenGL texture
     */
    public static Texture fromJPanelToTexture(JPanel panel) {
        int panelWidth = panel.getWidth();
        int panelHeight = panel.getHeight();
        // An RGB image with no alpha channel, so the texture is fully opaque.
        BufferedImage img = new BufferedImage(panelWidth,
                panelHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = img.createGraphics();
        // Paint the panel upside down
        g2.scale(1d, -1d);
        // Scale then translate maps y to height minus y: with height 100, panel row 0 lands at 100
        // and row 100 at 0.
        g2.translate(0, -panelHeight);
        panel.print(g2);
        g2.dispose();

        // The true flag asks for mipmaps to be built.
        return TextureIO.newTexture(img, true);
    }

    public static String fromJPanelToSVG(NodePanelTextureObject nodePanelObject) {
        float[] graphLimits = Application.instance.getGraphController().getGraphPanel().getEngine().getGraphLimits();
        float viewBoxWidth, viewBoxHeight, nodeScaleW, nodeScaleH;
        // Absolute differences make the span independent of which limit is larger.
        viewBoxWidth = Math.abs(graphLimits[1] - graphLimits[0]);
        viewBoxHeight = Math.abs(graphLimits[3] - graphLimits[2]);

        // Panel size over view size: a 200-wide panel in a 1000-wide view gives 0.2; a zero span
        // yields an infinite scale.
        nodeScaleW = nodePanelObject.getWidth() / viewBoxWidth;
        nodeScaleH = nodePanelObject.getHeight() / viewBoxHeight;

        DOMImplementation domImpl = GenericDOMImplementation.getDOMImplementation();
        String svgNS = "http://www.w3.org/2000/svg";

        try {
            Document document = domImpl.createDocument(svgNS, "svg", null);
            SVGGraphics2D svgG2d = new SVGGraphics2D(document);

            SwingSVGPrettyPrint.print(nodePanelObject.getPanel(), svgG2d);

            Element root = svgG2d.getRoot();
            // Depends on the drawn content sitting in the root's third child, whose first child
            // becomes the node's group.
            Element gElement = (Element) ((root.getChildNodes()).item(2)).getFirstChild();

            // Node id 7 gives the id "n7".
            gElement.setAttribute("id", "n" + String.valueOf(nodePanelObject.object.getId()));

            // Half the panel size centers the group; a 40 by 20 panel gives translate(-20.0,-10.0)
            // before the scale.
            gElement.setAttribute("transform", "translate(" + (-nodePanelObject.getWidth() / 2f)
                    + "," + (-nodePanelObject.getHeight() / 2f) + ")" + " scale(" + nodeScaleW + "," + nodeScaleH + ")");

            DOMSource domSource = new DOMSource(gElement);
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.transform(domSource, result);
            // Only this exact declaration text is removed, leaving a fragment ready to embed in a
            // larger SVG.
            return writer.toString().replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");

        } catch (Exception e) {
            // Any failure is printed and the caller receives an empty string.
            e.printStackTrace();
        }
        return "";
    }
}
