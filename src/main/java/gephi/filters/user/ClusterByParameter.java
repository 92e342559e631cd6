/*
 * Groups the input nodes by the value they hold in the chosen attribute column, by building a
 * dependent clustering set and letting it cluster itself.
 */
package gephi.filters.user;

import gephi.data.attributes.AttributeColumn;
import gephi.data.graph.Node;
import gephi.filters.ClusteringSet;
import gephi.filters.DeclaredFilter;
import gephi.filters.DependentClusteringSet;
import gephi.filters.DependentFilter;
import gephi.filters.Filter;
import gephi.filters.NodeSet;

import java.util.ArrayList;

/**
 * The nodes grouped by their value in an attribute column: one cluster per value.
 */
@DeclaredFilter(name = "filters_ClusterByParameter", category = "filters_category_cluster")
public class ClusterByParameter extends Filter<NodeSet, ClusteringSet> implements DependentFilter {

    /**
     * Null until setNodeParameter is called, and compute dereferences it, so a column must be set
     * first.
     */
    private AttributeColumn nodeParameter;

    public ClusterByParameter() {
        super(NodeSet.class, ClusteringSet.class);
    }

    public void compute() {
        // The set gets the column, a copy of the input nodes and the column's title before
        // clustering() is called, and the clustered set becomes the output.
        DependentClusteringSet<Object> set = new DependentClusteringSet<Object>();
        set.setNodeParameter(nodeParameter);
        set.setNodeSet(new ArrayList<Node>(input.getNodeSet()));
        set.setName(nodeParameter.getTitle());
        set.clustering();
        setOutput(set);
    }

    public AttributeColumn getNodeParameter() {
        return nodeParameter;
    }

    public void setNodeParameter(AttributeColumn nodeParameter) {
        this.nodeParameter = nodeParameter;
    }
}
