/*
 * STAND-IN RENDERER: this engine is a plain Java2D stand-in for the OpenGL renderer. It draws the
 * shown space flat in a Swing panel (edges, then nodes with their label), fitted to the panel, with
 * no camera, texture, minimap or 3D.
 */
package gephi.visualization.opengl;

import gephi.data.Space;
import gephi.data.graph.Edge;
import gephi.data.graph.Node;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Java2D engine of the graph panel. While a layout algorithm runs, its AlgoThread repaints the
 * graph panel after each pass, so the panel follows the nodes as they move.
 */
public class Java2DEngine extends AbstractEngine {

    private static final int MARGIN = 30;
    private JPanel canvas = new JPanel() {

        private static final long serialVersionUID = 1L;

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            draw((Graphics2D) g);
        }
    };

    public Java2DEngine() {
        canvas.setBackground(Color.WHITE);
    }

    @Override
    public JComponent getComponent() {
        return canvas;
    }

    @Override
    public void refresh() {
        canvas.repaint();
    }

    /**
     * Graph y grows upwards, as in the OpenGL view. The lists are copied first, because other
     * threads move nodes and edges while the panel draws.
     */
    private void draw(Graphics2D g) {
        Space space = getSpace();
        if (space == null) {
            return;
        }
        Object[] nodes = space.getNodes().toArray();
        Object[] edges = space.getEdges().toArray();
        float[] limits = getGraphLimits();
        double width = Math.max(limits[1] - limits[0], 1e-6);
        double height = Math.max(limits[3] - limits[2], 1e-6);
        double scale = Math.min((canvas.getWidth() - 2 * MARGIN) / width, (canvas.getHeight() - 2 * MARGIN) / height);
        if (nodes.length < 2) {
            scale = 1;
        }
        double cx = (limits[0] + limits[1]) / 2.0;
        double cy = (limits[2] + limits[3]) / 2.0;
        double ox = canvas.getWidth() / 2.0;
        double oy = canvas.getHeight() / 2.0;

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (Object o : edges) {
            Edge e = (Edge) o;
            Node from = e.getNodeFrom();
            Node to = e.getNodeTo();
            g.setColor(color(from, 0.5f));
            g.draw(new Line2D.Double(ox + (from.x - cx) * scale, oy - (from.y - cy) * scale,
                    ox + (to.x - cx) * scale, oy - (to.y - cy) * scale));
        }
        for (Object o : nodes) {
            Node n = (Node) o;
            if (!n.isVisible()) {
                continue;
            }
            double x = ox + (n.x - cx) * scale;
            double y = oy - (n.y - cy) * scale;
            double r = Math.max(2, n.size * scale);
            g.setColor(color(n, 1f));
            g.fill(new Ellipse2D.Double(x - r, y - r, 2 * r, 2 * r));
            if (n.isLabelVisible() && n.text != null) {
                g.setColor(Color.DARK_GRAY);
                g.drawString(n.text, (float) (x + r + 2), (float) (y + 4));
            }
        }
    }

    private static Color color(Node n, float alpha) {
        return new Color(clamp(n.r), clamp(n.g), clamp(n.b), alpha);
    }

    private static float clamp(float c) {
        return Math.max(0f, Math.min(1f, c));
    }
}
