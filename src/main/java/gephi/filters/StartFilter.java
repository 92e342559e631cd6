/*
 * Root filter whose output is a new node set holding a copy of the input node list, so later
 * filters do not share the input's list.
 */
package gephi.filters;

import gephi.data.graph.Node;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

@DeclaredFilter(name="StartFilter")
public class StartFilter extends Filter<NodeSet, NodeSet> {

    public StartFilter() {
        super(NodeSet.class, NodeSet.class);
    }

    public void compute() {
        NodeSet nodeSet = new AbstractNodeSet();
        List<Node> nodeList = new ArrayList<Node>(input.getNodeSet());
        nodeSet.setNodeSet(nodeList);
        super.setOutput(nodeSet);
    }

    public JPanel getPanel() {
        return new JPanel();
    }

	public void beforeCompute() {}
	public void afterCompute() {}
}
