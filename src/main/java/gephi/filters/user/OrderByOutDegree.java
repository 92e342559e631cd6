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
 * The nodes ordered by the number of edges going out, within their space.
 */
@DeclaredFilter(name = "filters_OrderByOutDegree", category = "filters_category_order")
public class OrderByOutDegree extends Filter<NodeSet, ValueList> {

    public OrderByOutDegree() {
        super(NodeSet.class, ValueList.class);
    }

    public void compute() {
        List<ValueListEntry<Double>> entries = new ArrayList<ValueListEntry<Double>>();
        for (Node n : input.getNodeSet()) {
            entries.add(new ValueListEntry<Double>(n, (double) n.getEdgesOut().size()));
        }
        ValueList list = new ValueList(entries);
        list.setName(input.getName());
        setOutput(list);
    }
}
