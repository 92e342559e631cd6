package gephi.layout.forcevectors;

import gephi.data.graph.Node;

/**
 * Spring and charges: nodes repel by charge / d², and each edge is a spring of rest length
 * springLength that pulls (or pushes) by stiffness * (d - springLength).
 */
public class GroughForce extends ForceVector {

    public GroughForce() {
        super(0.5f, 20f);
        addParameter("charge", 20000f);
        addParameter("springLength", 50f);
        addParameter("stiffness", 0.1f);
    }

    @Override
    protected float repulsion(Node a, Node b, float d) {
        return getFloat("charge") / (d * d);
    }

    @Override
    protected float attraction(Node from, Node to, float d) {
        return getFloat("stiffness") * (d - getFloat("springLength"));
    }
}
