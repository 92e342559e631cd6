package gephi.filters;

import java.util.List;
import java.util.Set;

/**
 * A ClusteringSet is a group of values.
 * Each entry contains a value and a set of nodes that are interpreted by this value
 */
public interface ClusteringSet<Type> extends NodeSet {

    /**
     * Distinct values; each cluster list entry pairs one value with its nodes.
     */
    public Set<Type> getValues();

    public void setClusterList(List<ClusteringSetEntry<Type> > clusterList);

    public List<ClusteringSetEntry<Type>> getClusterList();

}
