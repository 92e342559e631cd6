package gephi.visualization.opengl.compatibility;

import gephi.data.graph.Node;

import javax.swing.JComponent;

/**
 * A node drawn by a Swing panel: the panel is painted as the node's texture or exported as SVG.
 */
public class NodePanelTextureObject {

    public Node object;
    private JComponent panel;

    public NodePanelTextureObject(Node object, JComponent panel) {
        this.object = object;
        this.panel = panel;
    }

    public JComponent getPanel() {
        return panel;
    }

    public int getWidth() {
        return panel.getWidth();
    }

    public int getHeight() {
        return panel.getHeight();
    }
}
