/*
 * Groups the nodes of its node set by the value each node holds in nodeParameter. clustering
 * builds one ClusteringSetEntry per distinct value and replaces values, while getValues can also
 * compute the value set on its own. nodeParameter has to be set before either is called.
 */
package gephi.filters;

import gephi.data.attributes.AttributeColumn;
import gephi.data.graph.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DependentClusteringSet<T> extends AbstractNodeSet implements ClusteringSet<T>, DependentSet {
	protected AttributeColumn nodeParameter;
	protected List<ClusteringSetEntry<T>> clusterList;
	protected Set<T> values;

	public AttributeColumn getNodeParameter() {
		return nodeParameter;
	}

	public void setNodeParameter(AttributeColumn nodeParameter) {
		this.nodeParameter = nodeParameter;
	}

	public Set<T> getValues(){
		// Computed once and cached, so later changes to nodeSet show up only after clustering
		// replaces the set.
		if(values == null) {
			values = new HashSet<T>();
			for(Node n : nodeSet) {
				T data = (T)n.getAttributes().getAttributeValue(nodeParameter);
				values.add(data);
			}
		}
		return values;
	}

	public void clustering() {
		// Nodes with a null value form their own group, since HashMap accepts a null key.
		HashMap<T, List<Node>> map = new HashMap<T, List<Node>>();
		
		for(Node n : nodeSet) {
			T data = (T)n.getAttributes().getAttributeValue(nodeParameter);
			List<Node> val = map.get(data);
			if(val == null) {
				val = new LinkedList<Node>();
				map.put(data, val);
			}
			val.add(n);
		}

		// Example: nodes a, b and c with values 1, 2 and 1 give the value set {1, 2}, which is the
		// map's key view rather than a copy.
		values = map.keySet();

                clusterList = new ArrayList<ClusteringSetEntry<T> >();

		// Entry order follows HashMap iteration, not the values, so callers that need order must
		// sort the list themselves.
		for(Map.Entry<T, List<Node>> m : map.entrySet()) {
				ClusteringSetEntry<T> entry = new ClusteringSetEntry<T>();
                entry.cluster = m.getValue();
                entry.data = m.getKey();

                clusterList.add(entry);
		}
	}


    public void setClusterList(List<ClusteringSetEntry<T>> clusterList) {
        this.clusterList = clusterList;
    }

    public List<ClusteringSetEntry<T>> getClusterList() {
        return clusterList;
    }
}
