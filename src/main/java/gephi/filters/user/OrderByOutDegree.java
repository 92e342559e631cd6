package gephi.filters.user;

import gephi.data.graph.Node;
import gephi.filters.DeclaredFilter;
import gephi.filters.NodeSet;

/**
 * The nodes ordered by the number of edges going out, within their space.
 */
@DeclaredFilter(name = "filters_OrderByOutDegree", category = "filters_category_order")
public class OrderByOutDegree extends OrderByValue<NodeSet> {

    public OrderByOutDegree() {
        super(NodeSet.class);
    }

    protected double value(Node n) {
        return n.getEdgesOut().size();
    }
}
