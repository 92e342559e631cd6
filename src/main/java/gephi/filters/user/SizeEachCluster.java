package gephi.filters.user;

import gephi.data.graph.Node;
import gephi.filters.ClusteringSet;
import gephi.filters.ClusteringSetEntry;
import gephi.filters.DeclaredFilter;
import gephi.filters.Filter;

import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Sizes each cluster with the size chosen for its value in the panel (1 until one is chosen). The
 * panel lists the clusters of the last compute.
 */
@DeclaredFilter(name = "filters_SizeEachCluster", category = "filters_category_paint")
public class SizeEachCluster extends Filter<ClusteringSet, ClusteringSet> {

    private Map<Object, Float> sizes = new HashMap<Object, Float>();
    private JPanel panel;

    public SizeEachCluster() {
        super(ClusteringSet.class, ClusteringSet.class);
    }

    public void compute() {
        for (Object o : input.getClusterList()) {
            ClusteringSetEntry<?> entry = (ClusteringSetEntry<?>) o;
            if (!sizes.containsKey(entry.data)) {
                sizes.put(entry.data, 1f);
            }
            for (Node n : entry.cluster) {
                n.size = sizes.get(entry.data);
            }
        }
        setOutput(input);
    }

    public Map<Object, Float> getSizes() {
        return sizes;
    }

    @Override
    public JPanel getPanel() {
        if (panel == null) {
            panel = new JPanel(new GridLayout(0, 2, 4, 4));
            refreshPanel();
        }
        return panel;
    }

    @Override
    public void refreshPanel() {
        if (panel == null || input == null) {
            return;
        }
        panel.removeAll();
        for (Object o : input.getClusterList()) {
            final ClusteringSetEntry<?> entry = (ClusteringSetEntry<?>) o;
            panel.add(new JLabel(entry.data + " (" + entry.cluster.size() + ")"));
            panel.add(Panels.spinner(sizes.getOrDefault(entry.data, 1f), 0.5, v -> sizes.put(entry.data, v.floatValue())));
        }
        panel.revalidate();
    }
}
