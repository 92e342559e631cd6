/*
 * Splits an ordered value list into two node sets at the list's average, and holds the splitting
 * routine that BinaryPartition also calls with its own threshold. compute reads the mean from the
 * input and hands it to split, which refills the filter's outputs with the two parts and passes
 * the whole list on as the main output.
 */
package gephi.filters.user;

import gephi.data.graph.Node;
import gephi.filters.AbstractNodeSet;
import gephi.filters.DeclaredFilter;
import gephi.filters.NodeSet;
import gephi.filters.PartitionFilter;
import gephi.filters.ValueList;
import gephi.filters.ValueListEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Two parts: the nodes whose value is below the average, and the others.
 */
@DeclaredFilter(name = "filters_AveragePartition", category = "filters_category_partition")
public class AveragePartition extends PartitionFilter<ValueList, NodeSet> {

    public AveragePartition() {
        super(ValueList.class, NodeSet.class);
    }

    public void compute() {
        split(this, input, input.getAverage());
    }

    /**
     * Cuts the list in two at the threshold: below it, and equal or above.
     */
    static void split(PartitionFilter<ValueList, NodeSet> filter, ValueList list, double threshold) {
        List<Node> below = new ArrayList<Node>();
        List<Node> above = new ArrayList<Node>();
        // A value equal to the threshold goes above. For example, values 1, 2 and 6 average 3, so
        // 1 and 2 go below and 6 goes above.
        for (ValueListEntry<Double> e : list.getEntries()) {
            (e.data < threshold ? below : above).add(e.node);
        }
        String t = Panels.format(threshold);
        List<NodeSet> outputs = filter.getOutputs();
        // Clearing first keeps exactly two parts when compute runs again on the same filter.
        outputs.clear();
        outputs.add(new AbstractNodeSet(below, String.format(Panels.text("filters_partition_below"), t)));
        outputs.add(new AbstractNodeSet(above, String.format(Panels.text("filters_partition_above"), t)));
        // The main output gets its own copy of the input's node list under the input's name.
        filter.setOutput(new AbstractNodeSet(new ArrayList<Node>(list.getNodeSet()), list.getName()));
    }
}
