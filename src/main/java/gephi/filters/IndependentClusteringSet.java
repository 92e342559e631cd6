/*
 * Clustering set whose cluster list is supplied from outside; values is never assigned in this
 * class.
 */
package gephi.filters;

import java.util.List;
import java.util.Set;

public class IndependentClusteringSet<T> extends AbstractNodeSet implements ClusteringSet<T> {
	protected List<ClusteringSetEntry<T> > clusterList;
	protected Set<T> values;

	public Set<T> getValues(){
		return values;
	}

	public List<ClusteringSetEntry<T> > getClusterList() {
		return clusterList;
	}

	public void setClusterList(List<ClusteringSetEntry<T>> clusterList) {
		this.clusterList = clusterList;
	}
}
