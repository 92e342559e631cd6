package gephi.layout.bestioles;

import gephi.data.graph.Node;
import gephi.layout.AbstractAlgorithm;

import java.util.Random;

/**
 * Moves each node at random at each step, by up to "amplitude" along x and along y.
 */
public class RandomRush extends AbstractAlgorithm {

    private Random random = new Random();

    public RandomRush() {
        addParameter("amplitude", 5f);
    }

    @Override
    public void goAlgo() {
        float amplitude = getFloat("amplitude");
        for (Node n : getSpace().getNodes()) {
            n.x += (random.nextFloat() * 2 - 1) * amplitude;
            n.y += (random.nextFloat() * 2 - 1) * amplitude;
        }
    }
}
