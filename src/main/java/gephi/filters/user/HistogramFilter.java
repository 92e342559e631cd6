package gephi.filters.user;

import gephi.filters.Filter;
import gephi.filters.NodeSet;
import gephi.ui.component.JHistogram;
import gephi.ui.component.JHistogram.JHistogramData;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * The view filters: they pass their input on and draw a histogram computed from it. The type
 * argument is the input class, which FilterFactory reads from the superclass of each filter.
 */
public abstract class HistogramFilter<T extends NodeSet> extends Filter<T, T> {

    private List<JHistogramData> data = new ArrayList<JHistogramData>();
    private JHistogram histogram;

    public HistogramFilter(Class<T> type) {
        super(type, type);
    }

    /**
     * The bars drawn for this input.
     */
    protected abstract List<JHistogramData> bars(T input);

    public void compute() {
        data = bars(input);
        setOutput(input);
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
