package gephi.layout.forcevectors;

import gephi.data.graph.Node;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Places the nodes on stairs, ordered by their size (or their degree when byDegree is set): the
 * nodesPerStep smallest side by side on the lowest step, the next ones one step higher, each step
 * stepHeight above and to the right of the previous one.
 */
public class Stairizer extends Placement {

    public Stairizer() {
        addParameter("byDegree", false);
        addParameter("nodesPerStep", 5);
        addParameter("spacing", 20f);
        addParameter("stepHeight", 100f);
    }

    @Override
    protected void place(List<Node> nodes, float[] tx, float[] ty) {
        final boolean byDegree = getBoolean("byDegree");
        Collections.sort(nodes, new Comparator<Node>() {

            public int compare(Node a, Node b) {
                return Float.compare(value(a, byDegree), value(b, byDegree));
            }
        });
        int perStep = getInt("nodesPerStep");
        float spacing = getFloat("spacing");
        for (int i = 0; i < tx.length; i++) {
            tx[i] = i * spacing;
            ty[i] = (i / perStep) * getFloat("stepHeight");
        }
    }

    private static float value(Node n, boolean byDegree) {
        return byDegree ? ForceVector.degree(n) : n.size;
    }
}
