/*
 * Sets every input node to one color and passes the set on unchanged; the panel's color button
 * replaces that color.
 */
package gephi.filters.user;

import gephi.data.graph.Node;
import gephi.filters.DeclaredFilter;
import gephi.filters.Filter;
import gephi.filters.NodeSet;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * Gives all the nodes the color chosen in the panel.
 */
@DeclaredFilter(name = "filters_PaintAllColors", category = "filters_category_paint")
public class PaintAllColors extends Filter<NodeSet, NodeSet> {

    /**
     * Used until a color is picked in the panel; compute reads it on each run, so a new choice
     * applies from the next compute on.
     */
    private Color color = new Color(200, 60, 60);
    private JPanel panel;

    public PaintAllColors() {
        super(NodeSet.class, NodeSet.class);
    }

    public void compute() {
        for (Node n : input.getNodeSet()) {
            Panels.paint(n, color);
        }
        setOutput(input);
    }

    @Override
    public JPanel getPanel() {
        if (panel == null) {
            panel = Panels.form("filters_color", Panels.colorButton(color, c -> color = c));
        }
        return panel;
    }
}
