/*
 * A node list and a name with plain accessors. The list-taking constructor and setNodeSet keep the
 * caller's list itself, so later changes to that list show through getNodeSet.
 */
package gephi.filters;

import gephi.data.graph.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain named list of nodes.
 */
public class AbstractNodeSet implements NodeSet {

    protected List<Node> nodeSet = new ArrayList<Node>();
    protected String name;

    public AbstractNodeSet() {
    }

    public AbstractNodeSet(List<Node> nodeSet, String name) {
        this.nodeSet = nodeSet;
        this.name = name;
    }

    public List<Node> getNodeSet() {
        return nodeSet;
    }

    public void setNodeSet(List<Node> nodeSet) {
        this.nodeSet = nodeSet;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
