package gephi.layout.forcevectors;

import gephi.data.graph.Node;

import java.util.List;

/**
 * Places the nodes along a sine curve centred on the origin: node i at x = i * spacing and
 * y = amplitude * sin(2 pi i / wavelength), wavelength being counted in nodes.
 */
public class Curvizer extends Placement {

    public Curvizer() {
        addParameter("spacing", 15f);
        addParameter("amplitude", 100f);
        addParameter("wavelength", 20);
    }

    @Override
    protected void place(List<Node> nodes, float[] tx, float[] ty) {
        float spacing = getFloat("spacing");
        float offset = (tx.length - 1) * spacing / 2;
        for (int i = 0; i < tx.length; i++) {
            tx[i] = i * spacing - offset;
            ty[i] = getFloat("amplitude") * (float) Math.sin(2 * Math.PI * i / getInt("wavelength"));
        }
    }
}
