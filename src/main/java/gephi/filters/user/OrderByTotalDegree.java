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
 * The nodes ordered by their number of edges, in and out, within their space.
 */
@DeclaredFilter(name = "filters_OrderByTotalDegree", category = "filters_category_order")
public class OrderByTotalDegree extends Filter<NodeSet, ValueList> {

    public OrderByTotalDegree() {
        super(NodeSet.class, ValueList.class);
    }

    public void compute() {
        List<ValueListEntry<Double>> entries = new ArrayList<ValueListEntry<Double>>();
        for (Node n : input.getNodeSet()) {
            entries.add(new ValueListEntry<Double>(n, (double) (n.getEdgesIn().size() + n.getEdgesOut().size())));
        }
        ValueList list = new ValueList(entries);
        list.setName(input.getName());
        setOutput(list);
    }
}
