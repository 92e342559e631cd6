package gephi.filters.user;

import gephi.data.graph.Node;
import gephi.filters.DeclaredFilter;
import gephi.filters.NodeSet;

/**
 * The nodes ordered by their number of edges, in and out, within their space.
 */
@DeclaredFilter(name = "filters_OrderByTotalDegree", category = "filters_category_order")
public class OrderByTotalDegree extends OrderByValue<NodeSet> {

    public OrderByTotalDegree() {
        super(NodeSet.class);
    }

    protected double value(Node n) {
        return n.getEdgesIn().size() + n.getEdgesOut().size();
    }
}
