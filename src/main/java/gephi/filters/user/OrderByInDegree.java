package gephi.filters.user;

import gephi.data.graph.Node;
import gephi.filters.DeclaredFilter;
import gephi.filters.NodeSet;

/**
 * The nodes ordered by the number of edges coming in, within their space.
 */
@DeclaredFilter(name = "filters_OrderByInDegree", category = "filters_category_order")
public class OrderByInDegree extends OrderByValue<NodeSet> {

    public OrderByInDegree() {
        super(NodeSet.class);
    }

    protected double value(Node n) {
        return n.getEdgesIn().size();
    }
}
