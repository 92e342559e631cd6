/*
 * Builds histogram bars from a list of numbers. bars first counts each distinct value in a sorted
 * map. With few distinct values, each count becomes a bar. Otherwise the values are spread over
 * BINS equal-width bins that run from the list's min to its max.
 */
package gephi.filters.user;

import gephi.filters.DeclaredFilter;
import gephi.filters.ValueList;
import gephi.filters.ValueListEntry;
import gephi.ui.component.JHistogram.JHistogramData;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.Map;

/**
 * Histogram of the values: one bar per value when there are at most BINS of them, else BINS bars
 * of equal width between the lowest and the highest value.
 */
@DeclaredFilter(name = "filters_ViewDistribution", category = "filters_category_view")
public class ViewDistribution extends HistogramFilter<ValueList> {

    public static final int BINS = 10;

    public ViewDistribution() {
        super(ValueList.class);
    }

    protected List<JHistogramData> bars(ValueList input) {
        Map<Double, Integer> counts = new TreeMap<Double, Integer>();
        for (ValueListEntry<Double> e : input.getEntries()) {
            counts.merge(e.data, 1, Integer::sum);
        }
        List<JHistogramData> data = new ArrayList<JHistogramData>();
        // The TreeMap keeps its keys sorted, so these bars run from the lowest value to the
        // highest, each labelled with its value.
        if (counts.size() <= BINS) {
            for (Map.Entry<Double, Integer> c : counts.entrySet()) {
                data.add(new JHistogramData(Panels.format(c.getKey()), c.getValue()));
            }
        } else {
            // Example: with min 0 and max 50, the width is 5, and the bars are labelled 0, 5, 10
            // and so on up to 45.
            double min = input.getMin(), width = (input.getMax() - min) / BINS;
            for (int i = 0; i < BINS; i++) {
                data.add(new JHistogramData(Panels.format(min + i * width), 0));
            }
            for (ValueListEntry<Double> e : input.getEntries()) {
                // A value equal to the max would index bin BINS, so it is clamped into the last
                // bin. With min 0 and width 5, the value 12 goes to bin 2 and the value 50 goes to
                // 10, clamped to 9.
                data.get(Math.min(BINS - 1, (int) ((e.data - min) / width))).value++;
            }
        }
        return data;
    }
}
