/*
 * Splits a clustering into node sets. compute walks the cluster list once: it adds one part per
 * cluster to outputs, named by the string form of the cluster's data, and it gathers every
 * cluster's nodes into one list. That list becomes the main output, under the clustering's name.
 */
package gephi.filters.user;

import gephi.data.graph.Node;
import gephi.filters.AbstractNodeSet;
import gephi.filters.ClusteringSet;
import gephi.filters.ClusteringSetEntry;
import gephi.filters.DeclaredFilter;
import gephi.filters.NodeSet;
import gephi.filters.PartitionFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * One part per cluster, named after the cluster's value.
 */
@DeclaredFilter(name = "filters_TotalPartition", category = "filters_category_partition")
public class TotalPartition extends PartitionFilter<ClusteringSet, NodeSet> {

    public TotalPartition() {
        super(ClusteringSet.class, NodeSet.class);
    }

    public void compute() {
        outputs = new ArrayList<NodeSet>();
        List<Node> all = new ArrayList<Node>();
        for (Object o : input.getClusterList()) {
            ClusteringSetEntry<?> entry = (ClusteringSetEntry<?>) o;
            // Each part holds its own copy of the cluster's node list, so a change to a part does
            // not reach the input's clusters.
            outputs.add(new AbstractNodeSet(new ArrayList<Node>(entry.cluster), String.valueOf(entry.data)));
            all.addAll(entry.cluster);
        }
        // A node found in several clusters is added once per cluster, so it appears that many
        // times in this list.
        setOutput(new AbstractNodeSet(all, input.getName()));
    }
}
