package gephi.layout.forcevectors;

import gephi.data.graph.Node;

/**
 * Logarithmic springs: each edge pulls by attraction * ln(d / springLength) (it pushes when
 * shorter than springLength), nodes repel by repulsion / d², and a light gravity keeps the parts
 * of the graph together.
 */
public class JeromForce extends ForceVector {

    public JeromForce() {
        super(1f, 5f);
        addParameter("repulsion", 5000f);
        addParameter("attraction", 2f);
        addParameter("springLength", 80f);
        addParameter("gravity", 0.05f);
    }

    @Override
    protected float repulsion(Node a, Node b, float d) {
        return getFloat("repulsion") / (d * d);
    }

    @Override
    protected float attraction(Node from, Node to, float d) {
        return getFloat("attraction") * (float) Math.log(d / getFloat("springLength"));
    }

    @Override
    protected float gravity(Node n, float d) {
        return getFloat("gravity");
    }
}
