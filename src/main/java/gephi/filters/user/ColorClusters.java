/*
 * Paints every node of each cluster with a hue chosen from the cluster's position in the list,
 * then passes the clustering on unchanged.
 */
package gephi.filters.user;

import gephi.data.graph.Node;
import gephi.filters.ClusteringSet;
import gephi.filters.ClusteringSetEntry;
import gephi.filters.DeclaredFilter;
import gephi.filters.Filter;

import java.util.List;

/**
 * Gives each cluster its own color, spread around the color wheel.
 */
@DeclaredFilter(name = "filters_ColorClusters", category = "filters_category_paint")
public class ColorClusters extends Filter<ClusteringSet, ClusteringSet> {

    public ColorClusters() {
        super(ClusteringSet.class, ClusteringSet.class);
    }

    public void compute() {
        List<?> clusters = input.getClusterList();
        for (int i = 0; i < clusters.size(); i++) {
            for (Node n : ((ClusteringSetEntry<?>) clusters.get(i)).cluster) {
                // Cluster i of n gets hue i/n, so with 4 clusters the hues are 0, 0.25, 0.5 and
                // 0.75 and no two clusters share one.
                Panels.paint(n, Panels.hue(i, clusters.size()));
            }
        }
        setOutput(input);
    }
}
