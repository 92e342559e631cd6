package gephi.filters.user;

import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.filters.DeclaredFilter;
import gephi.filters.Filter;
import gephi.filters.NodeSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

/**
 * Counts the nodes of the set and the edges between them.
 */
@DeclaredFilter(name = "filters_GeneralNodeSetInfo", category = "filters_category_info")
public class GeneralNodeSetInfo extends Filter<NodeSet, NodeSet> {

    private List<String> info = new ArrayList<String>();
    private JPanel panel;

    public GeneralNodeSetInfo() {
        super(NodeSet.class, NodeSet.class);
    }

    public void compute() {
        Set<Node> nodes = new HashSet<Node>(input.getNodeSet());
        int edges = 0;
        for (Node n : nodes) {
            for (Edge e : n.getEdgesOut()) {
                if (nodes.contains(e.getNodeTo())) {
                    edges++;
                }
            }
        }
        info = new ArrayList<String>();
        info.add(String.format(Panels.text("filters_info_nodes"), nodes.size()));
        info.add(String.format(Panels.text("filters_info_edges"), edges));
        setOutput(input);
    }

    public List<String> getInfo() {
        return info;
    }

    @Override
    public JPanel getPanel() {
        if (panel == null) {
            panel = new JPanel();
            refreshPanel();
        }
        return panel;
    }

    @Override
    public void refreshPanel() {
        if (panel != null) {
            Panels.setLines(panel, info);
        }
    }
}
