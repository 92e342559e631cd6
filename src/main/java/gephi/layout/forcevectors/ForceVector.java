package gephi.layout.forcevectors;

import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.layout.AbstractAlgorithm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The force-directed algorithms. At each step every pair of nodes repels, the two ends of every
 * edge attract, gravity pulls each node to the centre, and each node moves by its force times
 * "speed", by at most maxDisplacement().
 */
abstract class ForceVector extends AbstractAlgorithm {

    public ForceVector(float speed, float maxDisplacement) {
        addParameter("speed", speed);
        if (maxDisplacement > 0) {
            addParameter("maxDisplacement", maxDisplacement);
        }
    }

    /** The force pushing a and b apart when they are d apart (negative pulls). */
    protected abstract float repulsion(Node a, Node b, float d);

    /** The force pulling the ends of an edge together when they are d apart (negative pushes). */
    protected abstract float attraction(Node from, Node to, float d);

    /** The force pulling n to the centre when it is d from it. */
    protected float gravity(Node n, float d) {
        return 0;
    }

    protected float maxDisplacement() {
        return getFloat("maxDisplacement");
    }

    /** The degree of a node within its space. */
    protected static int degree(Node n) {
        return n.getEdgesIn().size() + n.getEdgesOut().size();
    }

    @Override
    public void goAlgo() {
        List<Node> nodes = getSpace().getNodes();
        int count = nodes.size();
        float[] dx = new float[count];
        float[] dy = new float[count];
        Map<Node, Integer> index = new HashMap<Node, Integer>();
        for (int i = 0; i < count; i++) {
            index.put(nodes.get(i), i);
        }
        for (int i = 0; i < count; i++) {
            Node a = nodes.get(i);
            for (int j = i + 1; j < count; j++) {
                Node b = nodes.get(j);
                float vx = a.x - b.x;
                float vy = a.y - b.y;
                if (vx == 0 && vy == 0) {
                    // Nodes at the same place part in a random direction.
                    vx = (float) Math.random() - 0.5f;
                    vy = (float) Math.random() - 0.5f;
                }
                float d = (float) Math.sqrt(vx * vx + vy * vy);
                float f = repulsion(a, b, d) / d;
                dx[i] += vx * f;
                dy[i] += vy * f;
                dx[j] -= vx * f;
                dy[j] -= vy * f;
            }
        }
        for (Edge e : getSpace().getEdges()) {
            Integer i = index.get(e.getNodeFrom());
            Integer j = index.get(e.getNodeTo());
            if (i == null || j == null || i.equals(j)) {
                continue;
            }
            float vx = e.getNodeFrom().x - e.getNodeTo().x;
            float vy = e.getNodeFrom().y - e.getNodeTo().y;
            float d = Math.max((float) Math.sqrt(vx * vx + vy * vy), 0.01f);
            float f = attraction(e.getNodeFrom(), e.getNodeTo(), d) / d;
            dx[i] -= vx * f;
            dy[i] -= vy * f;
            dx[j] += vx * f;
            dy[j] += vy * f;
        }
        float speed = getFloat("speed");
        float max = maxDisplacement();
        for (int i = 0; i < count; i++) {
            Node n = nodes.get(i);
            float d = (float) Math.sqrt(n.x * n.x + n.y * n.y);
            if (d > 0) {
                float f = gravity(n, d) / d;
                dx[i] -= n.x * f;
                dy[i] -= n.y * f;
            }
            float mx = dx[i] * speed;
            float my = dy[i] * speed;
            float len = (float) Math.sqrt(mx * mx + my * my);
            if (len > max) {
                mx *= max / len;
                my *= max / len;
            }
            n.x += mx;
            n.y += my;
        }
    }
}
