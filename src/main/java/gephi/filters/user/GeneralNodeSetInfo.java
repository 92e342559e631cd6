/*
 * Builds two text lines for the info panel: how many distinct nodes the set holds and how many
 * outgoing edges stay inside it.
 */
package gephi.filters.user;

import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.filters.DeclaredFilter;
import gephi.filters.NodeSet;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Counts the nodes of the set and the edges between them.
 */
@DeclaredFilter(name = "filters_GeneralNodeSetInfo", category = "filters_category_info")
public class GeneralNodeSetInfo extends InfoFilter<NodeSet> {

    public GeneralNodeSetInfo() {
        super(NodeSet.class);
    }

    protected List<String> info(NodeSet input) {
        // Copying into a hash set drops duplicate nodes from the count and makes the test on each
        // edge's target a hash lookup.
        Set<Node> nodes = new HashSet<Node>(input.getNodeSet());
        int edges = 0;
        for (Node n : nodes) {
            // Each edge is counted once, from its source; an edge whose target lies outside the
            // set is skipped.
            for (Edge e : n.getEdgesOut()) {
                if (nodes.contains(e.getNodeTo())) {
                    edges++;
                }
            }
        }
        return Arrays.asList(String.format(Panels.text("filters_info_nodes"), nodes.size()),
                String.format(Panels.text("filters_info_edges"), edges));
    }
}
