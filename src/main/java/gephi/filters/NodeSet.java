package gephi.filters;

import gephi.data.graph.Node;

import java.util.List;

/**
 * A list of nodes passed from one filter to the next.
 */
public interface NodeSet {

    public List<Node> getNodeSet();

    public void setNodeSet(List<Node> nodeSet);

    public String getName();
}
