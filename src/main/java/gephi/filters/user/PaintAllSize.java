/*
 * Sets the size field of every input node to one value and passes the set on unchanged; the
 * panel's spinner, stepping by 0.5, changes that value.
 */
package gephi.filters.user;

import gephi.data.graph.Node;
import gephi.filters.DeclaredFilter;
import gephi.filters.Filter;
import gephi.filters.NodeSet;

import javax.swing.JPanel;

/**
 * Gives all the nodes the size chosen in the panel.
 */
@DeclaredFilter(name = "filters_PaintAllSize", category = "filters_category_paint")
public class PaintAllSize extends Filter<NodeSet, NodeSet> {

    private float size = 1f;
    private JPanel panel;

    public PaintAllSize() {
        super(NodeSet.class, NodeSet.class);
    }

    public void compute() {
        for (Node n : input.getNodeSet()) {
            n.size = size;
        }
        setOutput(input);
    }

    @Override
    public JPanel getPanel() {
        if (panel == null) {
            // The spinner gives a double, narrowed here to float; its model keeps values between
            // -1e9 and 1e9.
            panel = Panels.form("filters_size", Panels.spinner(size, 0.5, v -> size = v.floatValue()));
        }
        return panel;
    }
}
