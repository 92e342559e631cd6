/*
 * Builds four localized text lines from a clustering set for the info panel.
 */
package gephi.filters.user;

import gephi.filters.ClusteringSet;
import gephi.filters.ClusteringSetEntry;
import gephi.filters.DeclaredFilter;

import java.util.Arrays;
import java.util.List;

/**
 * Counts the nodes and the clusters, and gives the sizes of the smallest and largest cluster.
 */
@DeclaredFilter(name = "filters_GeneralClusteringSetInfo", category = "filters_category_info")
public class GeneralClusteringSetInfo extends InfoFilter<ClusteringSet> {

    public GeneralClusteringSetInfo() {
        super(ClusteringSet.class);
    }

    protected List<String> info(ClusteringSet input) {
        List<?> clusters = input.getClusterList();
        // smallest starts at Integer.MAX_VALUE so the first cluster replaces it, but at 0 when
        // there are no clusters, so the panel never shows that maximum. For example, sizes 3, 7
        // and 2 give smallest 2 and largest 7.
        int smallest = clusters.isEmpty() ? 0 : Integer.MAX_VALUE, largest = 0;
        for (Object o : clusters) {
            int size = ((ClusteringSetEntry<?>) o).cluster.size();
            smallest = Math.min(smallest, size);
            largest = Math.max(largest, size);
        }
        // The node count comes from the whole node set, not from the sum of the cluster sizes.
        return Arrays.asList(String.format(Panels.text("filters_info_nodes"), input.getNodeSet().size()),
                String.format(Panels.text("filters_info_clusters"), clusters.size()),
                String.format(Panels.text("filters_info_smallest"), smallest),
                String.format(Panels.text("filters_info_largest"), largest));
    }
}
