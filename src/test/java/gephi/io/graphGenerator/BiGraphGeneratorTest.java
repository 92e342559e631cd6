/*
 * Runs the graph generator from the project controller and waits until the current space holds 50
 * nodes. Then it checks that the workspace and the space list the same edges. Each edge must run
 * from an A-labelled node to a B-labelled node and appear in its target's incoming list.
 */
package gephi.io.graphGenerator;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.data.Workspace;
import gephi.data.graph.Edge;
import gephi.io.ImportTest;

import org.junit.Test;

public class BiGraphGeneratorTest {

    /** File > Generate graph: a new workspace, edges only from the first set to the second. */
    @Test
    public void generateGraphJob() throws Exception {
        TestApp.start();
        Application.instance.getProjectController().generateDropGraph();
        Workspace ws = ImportTest.waitForNodes(50);
        assertEquals(ws.getEdges(), ws.getCurrentSpace().getEdges());
        for (Edge e : ws.getEdges()) {
            assertTrue((e.getNodeFrom().getLabel() + e.getNodeTo().getLabel()).matches("A\\d+B\\d+") && e.getNodeTo().getEdgesIn().contains(e));
        }
    }
}
