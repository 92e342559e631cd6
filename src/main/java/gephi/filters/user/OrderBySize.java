/*
 * Supplies each node's size field as its ordering value; OrderByValue builds and sorts the list
 * from it.
 */
package gephi.filters.user;

import gephi.data.graph.Node;
import gephi.filters.DeclaredFilter;
import gephi.filters.NodeSet;

/**
 * The nodes ordered by their size.
 */
@DeclaredFilter(name = "filters_OrderBySize", category = "filters_category_order")
public class OrderBySize extends OrderByValue<NodeSet> {

    public OrderBySize() {
        super(NodeSet.class);
    }

    protected double value(Node n) {
        return n.size;
    }
}
