package gephi.filters.user;

import gephi.filters.ClusteringSet;
import gephi.filters.ClusteringSetEntry;
import gephi.filters.DeclaredFilter;
import gephi.filters.Filter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Counts the nodes and the clusters, and gives the sizes of the smallest and largest cluster.
 */
@DeclaredFilter(name = "filters_GeneralClusteringSetInfo", category = "filters_category_info")
public class GeneralClusteringSetInfo extends Filter<ClusteringSet, ClusteringSet> {

    private List<String> info = new ArrayList<String>();
    private JPanel panel;

    public GeneralClusteringSetInfo() {
        super(ClusteringSet.class, ClusteringSet.class);
    }

    public void compute() {
        List<?> clusters = input.getClusterList();
        int smallest = clusters.isEmpty() ? 0 : Integer.MAX_VALUE, largest = 0;
        for (Object o : clusters) {
            int size = ((ClusteringSetEntry<?>) o).cluster.size();
            smallest = Math.min(smallest, size);
            largest = Math.max(largest, size);
        }
        info = new ArrayList<String>();
        info.add(String.format(Panels.text("filters_info_nodes"), input.getNodeSet().size()));
        info.add(String.format(Panels.text("filters_info_clusters"), clusters.size()));
        info.add(String.format(Panels.text("filters_info_smallest"), smallest));
        info.add(String.format(Panels.text("filters_info_largest"), largest));
        setOutput(input);
    }

    public List<String> getInfo() {
        return info;
    }

    @Override
    public JPanel getPanel() {
        if (panel == null) {
            panel = new JPanel();
            refreshPanel();
        }
        return panel;
    }

    @Override
    public void refreshPanel() {
        if (panel != null) {
            Panels.setLines(panel, info);
        }
    }
}
