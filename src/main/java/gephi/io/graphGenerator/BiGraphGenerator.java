package gephi.io.graphGenerator;

import gephi.data.graph.Node;
import gephi.io.ImportContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Fills a container with a random bipartite graph: two sets of nodes, drawn as two columns of
 * their own color, and edges only from the first set to the second.
 */
public class BiGraphGenerator {

    private int firstSetSize = 20;
    private int secondSetSize = 30;
    /**
     * Chance of an edge between a node of the first set and one of the second.
     */
    private float density = 0.1f;
    private Random random = new Random();

    public void importData(ImportContainer container) {
        List<Node> first = createSet(container, "A", firstSetSize, -10f);
        List<Node> second = createSet(container, "B", secondSetSize, 10f);
        for (Node a : first) {
            for (Node b : second) {
                if (random.nextFloat() < density) {
                    container.addEdge(a, b, 1f);
                }
            }
        }
    }

    private List<Node> createSet(ImportContainer container, String prefix, int size, float x) {
        List<Node> set = new ArrayList<Node>();
        for (int i = 0; i < size; i++) {
            Node node = new Node(x, i - size / 2f, 0, prefix + (i + 1));
            if (x < 0) {
                node.setColor(0.9f, 0.3f, 0.2f);
            } else {
                node.setColor(0.2f, 0.4f, 0.9f);
            }
            container.getNodes().add(node);
            set.add(node);
        }
        return set;
    }
}
