package gephi.filters;

import gephi.data.graph.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The nodes ordered by a value, lowest first: what the OrderBy filters put out.
 */
public class ValueList extends AbstractNodeSet {

    private List<ValueListEntry<Double>> entries;

    public ValueList(List<ValueListEntry<Double>> entries) {
        Collections.sort(entries);
        this.entries = entries;
        nodeSet = new ArrayList<Node>(entries.size());
        for (ValueListEntry<Double> e : entries) {
            nodeSet.add(e.node);
        }
    }

    public List<ValueListEntry<Double>> getEntries() {
        return entries;
    }

    public double getMin() {
        return entries.isEmpty() ? 0 : entries.get(0).data;
    }

    public double getMax() {
        return entries.isEmpty() ? 0 : entries.get(entries.size() - 1).data;
    }

    public double getAverage() {
        double sum = 0;
        for (ValueListEntry<Double> e : entries) {
            sum += e.data;
        }
        return entries.isEmpty() ? 0 : sum / entries.size();
    }

    /**
     * Position of a value between min and max, from 0 to 1 (0 when all values are equal).
     */
    public float ratio(double value) {
        double min = getMin(), max = getMax();
        return max > min ? (float) ((value - min) / (max - min)) : 0f;
    }
}
