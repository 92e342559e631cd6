package gephi.filters.user;

import gephi.data.graph.Node;
import gephi.filters.ClusteringSet;
import gephi.filters.DeclaredFilter;

import java.awt.Color;
import java.awt.Component;
import java.util.function.Consumer;

/**
 * Colors each cluster with the color chosen for its value in the panel; a cluster not chosen yet
 * gets a color of its own.
 */
@DeclaredFilter(name = "filters_ColorEachCluster", category = "filters_category_paint")
public class ColorEachCluster extends EachClusterFilter<ClusteringSet, Color> {

    public ColorEachCluster() {
        super(ClusteringSet.class);
    }

    protected Color defaultValue(int i, int n) {
        return Panels.hue(i, n);
    }

    protected void apply(Node node, Color color) {
        Panels.paint(node, color);
    }

    protected Component editor(Color color, Consumer<Color> setter) {
        return Panels.colorButton(color, setter);
    }
}
