package gephi.layout;

import static org.junit.Assert.*;

import gephi.TestApp;
import gephi.data.Space;
import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.layout.bestioles.RandomRush;
import gephi.layout.forcevectors.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each algorithm, run for some steps on a small graph, moves the nodes the way its name says.
 */
public class AlgorithmsTest {

    private Space space;

    @BeforeClass
    public static void startApp() {
        TestApp.start();
    }

    private Node node(float x, float y) {
        if (space == null) {
            space = new Space();
        }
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
        algo.initAlgo();
        for (int i = 0; i < steps; i++) {
            algo.goAlgo();
        }
    }

    private static float dist(Node a, Node b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    @Test
    public void fruchrheinCoolsAndPullsEdgesTogether() {
        Node a = node(-300, 0), b = node(300, 0);
        edge(a, b);
        Fruchrhein fr = new Fruchrhein();
        run(fr, 100);
        assertEquals(10 * Math.pow(0.99, 100), fr.getTemperature(), 1e-3);
        assertTrue(dist(a, b) < 100);
        float x = a.x;
        fr.goAlgo();
        assertTrue(Math.abs(a.x - x) <= fr.getTemperature() / 0.99f + 1e-4);
    }

    @Test
    public void forceAtlasSeparatesWeightedByDegreeAndHasGravity() {
        Node hub = node(0, 0), leaf = node(5, 0), lone = node(0, 5), far = node(2000, 0);
        edge(hub, leaf);
        ForceAtlas fa = new ForceAtlas();
        fa.setParameter("gravity", "0");
        fa.setParameter("attraction", "0");
        fa.setParameter("speed", "0.01");
        run(fa, 1);
        // hub and leaf (degree 1) repel twice as hard as hub and lone (degree 0)
        assertTrue(dist(hub, leaf) - 5 > 1.5 * (dist(hub, lone) - 5));
        fa.setParameter("gravity", "10");
        float x = far.x;
        run(fa, 20);
        assertTrue(far.x < x - 1.5f);
    }

    @Test
    public void springForcesSettleNearTheirLength() {
        Node a = node(-200, 0), b = node(200, 0);
        edge(a, b);
        run(new GroughForce(), 300);
        assertEquals(80, dist(a, b), 15);
        run(new JeromForce(), 500);
        assertEquals(100, dist(a, b), 20);
    }

    @Test
    public void electroSizeEndsOverlaps() {
        Node a = node(0, 0), b = node(4, 0), small1 = node(300, 0), small2 = node(304, 0);
        a.size = b.size = 10;
        small1.size = small2.size = 1;
        run(new ElectroSize(), 1);
        assertTrue(dist(a, b) - 4 > dist(small1, small2) - 4);
        run(new ElectroSize(), 20);
        assertTrue(dist(a, b) >= 20);
    }

    @Test
    public void labelAdjustEndsLabelOverlaps() {
        Node a = node(0, 0), b = node(10, 3), c = node(-5, -2);
        run(new LabelAdjust(), 100);
        // labels "n0".."n2": boxes 18 wide, 18 high
        for (Node[] p : new Node[][]{{a, b}, {a, c}, {b, c}}) {
            assertTrue(Math.abs(p[0].x - p[1].x) >= 17.9f || Math.abs(p[0].y - p[1].y) >= 17.9f);
        }
    }

    @Test
    public void placementsReachTheirShapes() {
        for (int i = 0; i < 9; i++) {
            node((float) Math.random() * 500, (float) Math.random() * 500).size = 9 - i;
        }
        run(new Tablizer(), 80);
        for (int i = 0; i < 9; i++) {
            Node n = space.getNodes().get(i);
            assertEquals((i % 3) * 30 - 30, n.x, 0.1);
            assertEquals((i / 3) * 30 - 30, n.y, 0.1);
        }
        run(new Curvizer(), 80);
        Node n5 = space.getNodes().get(5);
        assertEquals(5 * 15 - 60, n5.x, 0.1);
        assertEquals(100 * Math.sin(Math.PI / 2), n5.y, 0.1);
        run(new Stairizer(), 80);
        // sizes 9..1: node 8 (size 1) first, node 0 (size 9) last
        assertEquals(0, space.getNodes().get(8).y, 0.1);
        assertEquals(0, space.getNodes().get(4).y, 0.1);
        assertEquals(40, space.getNodes().get(3).y, 0.1);
        assertEquals(160, space.getNodes().get(0).x, 0.1);
    }

    @Test
    public void randomRushMovesEveryNodeALittle() {
        Node a = node(0, 0), b = node(100, 100);
        run(new RandomRush(), 1);
        assertTrue(a.x != 0 && b.y != 100);
        assertTrue(Math.abs(a.x) <= 5 && Math.abs(b.y - 100) <= 5);
    }
}
