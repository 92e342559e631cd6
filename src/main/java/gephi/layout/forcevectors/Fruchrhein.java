package gephi.layout.forcevectors;

import gephi.data.graph.Node;

/**
 * Fruchterman-Reingold: with k = sqrt(area / nodes), nodes repel by k²/d and edges attract by
 * d²/k, and gravity pulls each node by 0.01 * k * gravity * d. A node moves by at most the
 * temperature, which starts at sqrt(area) / 10 and is multiplied by "cooling" at each step.
 */
public class Fruchrhein extends ForceVector {

    private float temperature;
    private float k;

    public Fruchrhein() {
        // No maxDisplacement parameter: the temperature is the limit.
        super(1f, 0f);
        addParameter("area", 10000f);
        addParameter("gravity", 10f);
        addParameter("cooling", 0.99f);
    }

    @Override
    public void initAlgo() {
        temperature = (float) Math.sqrt(getFloat("area")) / 10;
    }

    @Override
    public void goAlgo() {
        k = (float) Math.sqrt(getFloat("area") / Math.max(1, getSpace().getNodes().size()));
        super.goAlgo();
        temperature *= getFloat("cooling");
    }

    @Override
    protected float maxDisplacement() {
        return temperature;
    }

    @Override
    protected float repulsion(Node a, Node b, float d) {
        return k * k / d;
    }

    @Override
    protected float attraction(Node from, Node to, float d) {
        return d * d / k;
    }

    @Override
    protected float gravity(Node n, float d) {
        return 0.01f * k * getFloat("gravity") * d;
    }
}
