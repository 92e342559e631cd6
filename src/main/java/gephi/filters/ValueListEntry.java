package gephi.filters;

import gephi.data.graph.Node;

/**
 * A node with the value it is ordered by.
 */
public class ValueListEntry<T> implements Comparable<ValueListEntry<T>> {

    public Node node;
    public T data;

    public ValueListEntry(Node node, T data) {
        this.node = node;
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    public int compareTo(ValueListEntry<T> o) {
        return ((Comparable<T>) data).compareTo(o.data);
    }
}
