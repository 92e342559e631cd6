/*
 * Turns a clustering into histogram bars: one bar per cluster, labelled with the string form of
 * its data and as high as its node count. The bars are then sorted from the largest to the
 * smallest.
 */
package gephi.filters.user;

import gephi.filters.ClusteringSet;
import gephi.filters.ClusteringSetEntry;
import gephi.filters.DeclaredFilter;
import gephi.ui.component.JHistogram.JHistogramData;

import java.util.ArrayList;
import java.util.List;

/**
 * Histogram of the cluster sizes: one bar per cluster, the largest first.
 */
@DeclaredFilter(name = "filters_ViewRepartition", category = "filters_category_view")
public class ViewRepartition extends HistogramFilter<ClusteringSet> {

    public ViewRepartition() {
        super(ClusteringSet.class);
    }

    protected List<JHistogramData> bars(ClusteringSet input) {
        List<JHistogramData> data = new ArrayList<JHistogramData>();
        for (Object o : input.getClusterList()) {
            ClusteringSetEntry<?> entry = (ClusteringSetEntry<?>) o;
            data.add(new JHistogramData(String.valueOf(entry.data), entry.cluster.size()));
        }
        // Comparing b to a gives descending order. List.sort is stable, so clusters of equal size
        // keep the order of the cluster list.
        data.sort((a, b) -> Double.compare(b.value, a.value));
        return data;
    }
}
