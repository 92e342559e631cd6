package gephi.controller.desktop;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.graph.Edge;
import gephi.data.graph.EdgeContext;
import gephi.data.graph.Node;
import gephi.data.graph.NodeContext;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;

public class DesktopSpaceControllerTest {

    public static Node node(Workspace ws, Space space, float x, float y) {
        Node n = new Node(x, y, 0, "n" + x);
        NodeContext context = new NodeContext();
        context.setNode(n);
        context.setSpace(space);
        n.setNodeContext(context);
        ws.getNodes().add(n);
        space.getNodes().add(n);
        return n;
    }

    public static Edge edge(Workspace ws, Space space, Node from, Node to) {
        Edge e = new Edge(from, to);
        e.setEdgeContext(new EdgeContext());
        e.getEdgeContext().setSpace(space);
        from.getEdgesOut().add(e);
        to.getEdgesIn().add(e);
        ws.getEdges().add(e);
        space.getEdges().add(e);
        return e;
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    @Test
    public void moveToSpaceMovesSelectedNodesWithTheEdgesBetweenThem() throws Exception {
        TestApp.start();
        Workspace ws = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(ws, true);
        DesktopSpaceController dsc = (DesktopSpaceController) Application.instance.getSpaceController();
        final Space source = ws.getCurrentSpace();
        Node n1 = node(ws, source, 0, 0);
        Node n2 = node(ws, source, 1, 0);
        Node n3 = node(ws, source, 2, 0);
        Edge e12 = edge(ws, source, n1, n2);
        Edge e23 = edge(ws, source, n2, n3);
        final Space destination = dsc.addEmptySpace();

        source.setSelectedNodes(Arrays.asList(n1, n2));
        dsc.moveToSpace(source, destination);
        waitFor(new Callable<Boolean>() {

            public Boolean call() {
                return destination.getNodes().size() == 2 && source.getNodes().size() == 1;
            }
        });
        assertSame(destination, n1.getNodeContext().getSpace());
        assertEquals(Arrays.asList(e12), destination.getEdges());
        assertSame(destination, e12.getEdgeContext().getSpace());
        assertTrue(source.getEdges().isEmpty());
        assertNull(e23.getEdgeContext().getSpace());
        assertTrue(n2.getEdgesOut().isEmpty());
        assertTrue(n3.getEdgesIn().isEmpty());
    }
}
