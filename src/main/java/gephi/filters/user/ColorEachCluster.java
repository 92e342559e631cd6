package gephi.filters.user;

import gephi.data.graph.Node;
import gephi.filters.ClusteringSet;
import gephi.filters.ClusteringSetEntry;
import gephi.filters.DeclaredFilter;
import gephi.filters.Filter;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Colors each cluster with the color chosen for its value in the panel. The panel lists the
 * clusters of the last compute; a cluster not chosen yet gets a color of its own.
 */
@DeclaredFilter(name = "filters_ColorEachCluster", category = "filters_category_paint")
public class ColorEachCluster extends Filter<ClusteringSet, ClusteringSet> {

    private Map<Object, Color> colors = new HashMap<Object, Color>();
    private JPanel panel;

    public ColorEachCluster() {
        super(ClusteringSet.class, ClusteringSet.class);
    }

    public void compute() {
        List<?> clusters = input.getClusterList();
        for (int i = 0; i < clusters.size(); i++) {
            ClusteringSetEntry<?> entry = (ClusteringSetEntry<?>) clusters.get(i);
            if (!colors.containsKey(entry.data)) {
                colors.put(entry.data, Panels.hue(i, clusters.size()));
            }
            for (Node n : entry.cluster) {
                Panels.paint(n, colors.get(entry.data));
            }
        }
        setOutput(input);
    }

    public Map<Object, Color> getColors() {
        return colors;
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
            panel.add(Panels.colorButton(colors.get(entry.data), c -> colors.put(entry.data, c)));
        }
        panel.revalidate();
    }
}
