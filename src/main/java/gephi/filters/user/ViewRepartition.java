package gephi.filters.user;

import gephi.filters.ClusteringSet;
import gephi.filters.ClusteringSetEntry;
import gephi.filters.DeclaredFilter;
import gephi.filters.Filter;
import gephi.ui.component.JHistogram;
import gephi.ui.component.JHistogram.JHistogramData;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Histogram of the cluster sizes: one bar per cluster, the largest first.
 */
@DeclaredFilter(name = "filters_ViewRepartition", category = "filters_category_view")
public class ViewRepartition extends Filter<ClusteringSet, ClusteringSet> {

    private List<JHistogramData> data = new ArrayList<JHistogramData>();
    private JHistogram histogram;

    public ViewRepartition() {
        super(ClusteringSet.class, ClusteringSet.class);
    }

    public void compute() {
        data = new ArrayList<JHistogramData>();
        for (Object o : input.getClusterList()) {
            ClusteringSetEntry<?> entry = (ClusteringSetEntry<?>) o;
            data.add(new JHistogramData(String.valueOf(entry.data), entry.cluster.size()));
        }
        data.sort((a, b) -> Double.compare(b.value, a.value));
        setOutput(input);
    }

    public List<JHistogramData> getData() {
        return data;
    }

    @Override
    public JPanel getPanel() {
        if (histogram == null) {
            histogram = new JHistogram();
            refreshPanel();
        }
        return histogram;
    }

    @Override
    public void refreshPanel() {
        if (histogram != null) {
            histogram.setData(data);
        }
    }
}
