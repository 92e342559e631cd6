package gephi.filters.user;

import gephi.data.graph.Node;
import gephi.filters.ClusteringSet;
import gephi.filters.ClusteringSetEntry;
import gephi.filters.Filter;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The filters that give the nodes of each cluster the value (a color, a size) chosen for the
 * cluster's value in the panel. The panel lists the clusters of the last compute. The first type
 * argument is the input class, which FilterFactory reads from the superclass of each filter.
 */
public abstract class EachClusterFilter<T extends ClusteringSet, V> extends Filter<T, T> {

    private Map<Object, V> values = new HashMap<Object, V>();
    private JPanel panel;

    public EachClusterFilter(Class<T> type) {
        super(type, type);
    }

    /**
     * The value of the i-th of n clusters while none is chosen for it.
     */
    protected abstract V defaultValue(int i, int n);

    protected abstract void apply(Node node, V value);

    /**
     * The panel's editor of a cluster's value; it gives the chosen value to the setter.
     */
    protected abstract Component editor(V value, Consumer<V> setter);

    public void compute() {
        List<?> clusters = input.getClusterList();
        for (int i = 0; i < clusters.size(); i++) {
            ClusteringSetEntry<?> entry = (ClusteringSetEntry<?>) clusters.get(i);
            if (!values.containsKey(entry.data)) {
                values.put(entry.data, defaultValue(i, clusters.size()));
            }
            for (Node n : entry.cluster) {
                apply(n, values.get(entry.data));
            }
        }
        setOutput(input);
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
            panel.add(editor(values.get(entry.data), v -> values.put(entry.data, v)));
        }
        panel.revalidate();
    }
}
