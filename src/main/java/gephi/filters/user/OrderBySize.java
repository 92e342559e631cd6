package gephi.filters.user;

import gephi.data.graph.Node;
import gephi.filters.DeclaredFilter;
import gephi.filters.Filter;
import gephi.filters.NodeSet;
import gephi.filters.ValueList;
import gephi.filters.ValueListEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The nodes ordered by their size.
 */
@DeclaredFilter(name = "filters_OrderBySize", category = "filters_category_order")
public class OrderBySize extends Filter<NodeSet, ValueList> {

    public OrderBySize() {
        super(NodeSet.class, ValueList.class);
    }

    public void compute() {
        List<ValueListEntry<Double>> entries = new ArrayList<ValueListEntry<Double>>();
        for (Node n : input.getNodeSet()) {
            entries.add(new ValueListEntry<Double>(n, (double) n.size));
        }
        ValueList list = new ValueList(entries);
        list.setName(input.getName());
        setOutput(list);
    }
}
