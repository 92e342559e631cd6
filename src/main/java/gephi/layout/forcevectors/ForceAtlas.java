package gephi.layout.forcevectors;

import gephi.data.graph.Node;

/**
 * Force-directed with repulsion weighted by degree: two nodes repel by
 * repulsion * (degree + 1) * (degree + 1) / d, edges attract by attraction * d, and gravity pulls
 * each node to the centre by gravity * (degree + 1).
 */
public class ForceAtlas extends ForceVector {

    public ForceAtlas() {
        super(0.05f, 10f);
        addParameter("repulsion", 100f);
        addParameter("attraction", 1f);
        addParameter("gravity", 10f);
    }

    @Override
    protected float repulsion(Node a, Node b, float d) {
        return getFloat("repulsion") * (degree(a) + 1) * (degree(b) + 1) / d;
    }

    @Override
    protected float attraction(Node from, Node to, float d) {
        return getFloat("attraction") * d;
    }

    @Override
    protected float gravity(Node n, float d) {
        return getFloat("gravity") * (degree(n) + 1);
    }
}
