package gephi.filters.user;

import gephi.data.graph.Node;
import gephi.filters.ClusteringSet;
import gephi.filters.DeclaredFilter;

import java.awt.Component;
import java.util.function.Consumer;

/**
 * Sizes each cluster with the size chosen for its value in the panel (1 until one is chosen).
 */
@DeclaredFilter(name = "filters_SizeEachCluster", category = "filters_category_paint")
public class SizeEachCluster extends EachClusterFilter<ClusteringSet, Float> {

    public SizeEachCluster() {
        super(ClusteringSet.class);
    }

    protected Float defaultValue(int i, int n) {
        return 1f;
    }

    protected void apply(Node node, Float size) {
        node.size = size;
    }

    protected Component editor(Float size, final Consumer<Float> setter) {
        return Panels.spinner(size, 0.5, v -> setter.accept(v.floatValue()));
    }
}
