package gephi.layout.forcevectors;

import gephi.data.graph.Node;
import gephi.layout.AbstractAlgorithm;

import java.util.ArrayList;
import java.util.List;

/**
 * The algorithms that give each node a place: at each step every node covers the fraction
 * "speed" of the way to its place.
 */
abstract class Placement extends AbstractAlgorithm {

    public Placement() {
        addParameter("speed", 0.2f);
    }

    /**
     * Puts the place of nodes.get(i) in tx[i], ty[i].
     */
    protected abstract void place(List<Node> nodes, float[] tx, float[] ty);

    @Override
    public void goAlgo() {
        List<Node> nodes = new ArrayList<Node>(getSpace().getNodes());
        float[] tx = new float[nodes.size()];
        float[] ty = new float[nodes.size()];
        place(nodes, tx, ty);
        float speed = getFloat("speed");
        for (int i = 0; i < tx.length; i++) {
            Node n = nodes.get(i);
            n.x += (tx[i] - n.x) * speed;
            n.y += (ty[i] - n.y) * speed;
        }
    }
}
