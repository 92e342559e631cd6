package gephi.layout.forcevectors;

import gephi.data.graph.Node;

/**
 * Charges that grow with node size: two nodes repel by charge * (size + size) / d, and by
 * overlapFactor times more while their disks (radius: size) overlap, so that nodes stop
 * overlapping. Edges attract by attraction * d.
 */
public class ElectroSize extends ForceVector {

    public ElectroSize() {
        super(1f, 10f);
        addParameter("charge", 10f);
        addParameter("overlapFactor", 10f);
        addParameter("attraction", 0.01f);
    }

    @Override
    protected float repulsion(Node a, Node b, float d) {
        float f = getFloat("charge") * (a.size + b.size) / d;
        if (d < a.size + b.size) {
            f *= getFloat("overlapFactor");
        }
        return f;
    }

    @Override
    protected float attraction(Node from, Node to, float d) {
        return getFloat("attraction") * d;
    }
}
