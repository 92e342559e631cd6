package gephi.filters.user;

import gephi.data.graph.Node;
import gephi.filters.Filter;
import gephi.filters.NodeSet;
import gephi.filters.ValueList;
import gephi.filters.ValueListEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters that order the nodes by a value every node has. The type argument is the input
 * class, which FilterFactory reads from the superclass of each filter.
 */
public abstract class OrderByValue<T extends NodeSet> extends Filter<T, ValueList> {

    public OrderByValue(Class<T> type) {
        super(type, ValueList.class);
    }

    protected abstract double value(Node n);

    public void compute() {
        List<ValueListEntry<Double>> entries = new ArrayList<ValueListEntry<Double>>();
        for (Node n : input.getNodeSet()) {
            entries.add(new ValueListEntry<Double>(n, value(n)));
        }
        ValueList list = new ValueList(entries);
        list.setName(input.getName());
        setOutput(list);
    }
}
