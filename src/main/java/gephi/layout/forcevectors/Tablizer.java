package gephi.layout.forcevectors;

import gephi.data.graph.Node;

import java.util.List;

/**
 * Places the nodes on a square grid centred on the origin, "spacing" apart, in the order of the
 * space's node list, row after row.
 */
public class Tablizer extends Placement {

    public Tablizer() {
        addParameter("spacing", 30f);
    }

    @Override
    protected void place(List<Node> nodes, float[] tx, float[] ty) {
        int columns = (int) Math.ceil(Math.sqrt(nodes.size()));
        float spacing = getFloat("spacing");
        float offset = (columns - 1) * spacing / 2;
        for (int i = 0; i < tx.length; i++) {
            tx[i] = (i % columns) * spacing - offset;
            ty[i] = (i / columns) * spacing - offset;
        }
    }
}
