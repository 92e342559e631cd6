/*
 * Builds tiny graphs and runs layout algorithms on them through setSpace, initAlgo and repeated
 * goAlgo calls, then checks distances and positions. JUnit creates a new instance per test method,
 * so each method fills its own space through node and edge. Within a method, each algorithm starts
 * from the positions the previous one left.
 */
package gephi.layout;

import static org.junit.Assert.*;

import gephi.TestApp;
import gephi.data.Space;
import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.layout.bestioles.RandomRush;
import gephi.layout.forcevectors.*;

import org.junit.Test;

/**
 * Each algorithm, run for some steps on a small graph, moves the nodes the way its name says.
 */
public class AlgorithmsTest {

    private Space space;

    private Node node(float x, float y) {
        TestApp.start();
        // The space is created lazily by the first node added.
        space = space == null ? new Space() : space;
        // Labels follow insertion order: n0, n1, n2 and so on.
        Node n = new Node(x, y, 0, "n" + space.getNodes().size());
        space.getNodes().add(n);
        return n;
    }

    private void edge(Node a, Node b) {
        Edge e = new Edge(a, b);
        a.getEdgesOut().add(e);
        b.getEdgesIn().add(e);
        space.getEdges().add(e);
    }

    private void run(AbstractAlgorithm algo, int steps) {
        algo.setSpace(space);
        // initAlgo runs once before the steps, after the space is set.
        algo.initAlgo();
        for (int i = 0; i < steps; i++) {
            algo.goAlgo();
        }
    }

    private static float dist(Node a, Node b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    @Test
    public void forceVectors() {
        Node a = node(-200, 0), b = node(200, 0);
        edge(a, b);
        Fruchrhein fr = new Fruchrhein();
        run(fr, 100);
        assertTrue(dist(a, b) < 100);
        // The temperature, cooled at each step, is how far a node pulled hard can move
        float x = a.x;
        a.x = 5000;
        fr.goAlgo();
        // The start temperature 10, cooled by 0.99 over 100 steps, gives about 10 × 0.366 = 3.66
        // units of travel.
        assertEquals(10 * Math.pow(0.99, 100), 5000 - a.x, 1e-2);
        a.x = x;
        run(new GroughForce(), 300);
        assertEquals(80, dist(a, b), 15);
        run(new JeromForce(), 500);
        assertEquals(100, dist(a, b), 20);
        // Force Atlas: degree 1 pairs repel twice as hard as degree 0 ones; gravity pulls far nodes
        Node lone = node(a.x, a.y + dist(a, b)), far = node(2000, 0);
        ForceAtlas fa = new ForceAtlas();
        fa.setParameter("gravity", "0");
        fa.setParameter("attraction", "0");
        // With gravity and attraction at zero, the first step applies repulsion only.
        fa.setParameter("speed", "0.001");
        float ab = dist(a, b), al = dist(a, lone);
        run(fa, 1);
        assertTrue(dist(a, b) - ab > 1.5 * (dist(a, lone) - al));
        fa.setParameter("gravity", "10");
        run(fa, 20);
        // With gravity 10, twenty steps pull far at least 0.15 toward the origin.
        assertTrue(far.x < 2000 - 0.15f);
    }

    @Test
    public void electroSizeAndLabelAdjustEndOverlaps() {
        Node a = node(0, 0), b = node(4, 0), c = node(2, 1);
        a.size = b.size = 10;
        run(new ElectroSize(), 20);
        // Two nodes of size 10, starting 4 apart, end at least 20 apart.
        assertTrue(dist(a, b) >= 20);
        // Stacking all three on x 0 forces LabelAdjust to separate overlapping label boxes.
        a.x = b.x = c.x = 0;
        run(new LabelAdjust(), 100);
        // labels "n0".."n2": boxes 18 wide, 18 high
        for (Node[] p : new Node[][]{{a, b}, {a, c}, {b, c}}) {
            assertTrue(Math.abs(p[0].x - p[1].x) >= 17.9f || Math.abs(p[0].y - p[1].y) >= 17.9f);
        }
    }

    @Test
    public void placementsAndRandomRush() {
        for (int i = 0; i < 9; i++) {
            // Sizes run 9 down to 1, and y falls as i squared grows.
            node(i * 50, 500 - i * i).size = 9 - i;
        }
        run(new Tablizer(), 80);
        Node n5 = space.getNodes().get(5);
        assertEquals(30, n5.x, 0.1);
        assertEquals(0, n5.y, 0.1);
        run(new Curvizer(), 80);
        // Curvizer puts node 5 at 5 × 15 − 60 = 15.
        assertEquals(5 * 15 - 60, n5.x, 0.1);
        assertEquals(100, n5.y, 0.1);
        run(new Stairizer(), 80);
        // sizes 9..1: node 8 first on the lowest step, node 3 sixth on the second
        assertEquals(0, space.getNodes().get(8).y, 0.1);
        assertEquals(100, space.getNodes().get(3).y, 0.1);
        assertEquals(60, n5.x, 0.1);
        run(new RandomRush(), 1);
        // One RandomRush step moves node 5, by at most 5 along x.
        assertTrue(n5.x != 60 && Math.abs(n5.x - 60) <= 5);
    }
}
