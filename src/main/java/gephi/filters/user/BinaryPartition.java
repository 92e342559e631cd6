package gephi.filters.user;

import gephi.filters.DeclaredFilter;
import gephi.filters.NodeSet;
import gephi.filters.PartitionFilter;
import gephi.filters.ValueList;

import javax.swing.JPanel;

/**
 * Two parts: the nodes whose value is below the threshold set in the panel, and the others.
 */
@DeclaredFilter(name = "filters_BinaryPartition", category = "filters_category_partition")
public class BinaryPartition extends PartitionFilter<ValueList, NodeSet> {

    private double threshold;
    private JPanel panel;

    public BinaryPartition() {
        super(ValueList.class, NodeSet.class);
    }

    public void compute() {
        AveragePartition.split(this, input, threshold);
    }

    @Override
    public JPanel getPanel() {
        if (panel == null) {
            panel = Panels.form("filters_threshold", Panels.spinner(threshold, 1, v -> threshold = v));
        }
        return panel;
    }
}
