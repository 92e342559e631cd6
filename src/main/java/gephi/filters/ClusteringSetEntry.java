/*
 * One cluster: the nodes that share a value, ordered by that value, which must be non-null and
 * Comparable for compareTo to work.
 */
package gephi.filters;

import gephi.data.graph.Node;

import java.util.List;

public class ClusteringSetEntry<T> implements Comparable<ClusteringSetEntry<T>> {
    public List<Node> cluster;
    public T data;

    @SuppressWarnings("unchecked")
    public int compareTo(ClusteringSetEntry<T> o) {
        Comparable<T> c = (Comparable<T>)this.data;
        return c.compareTo(o.data);
    }
}
