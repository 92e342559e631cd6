package gephi.io.graphGenerator;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.data.Workspace;
import gephi.data.graph.Edge;
import gephi.io.ImportTest;

import org.junit.Test;

public class BiGraphGeneratorTest {

    /** File > Generate graph: a new workspace with edges only from the first set to the second. */
    @Test
    public void generateGraphJob() throws Exception {
        TestApp.start();
        Workspace before = Application.instance.getWorkspaceController().getCurrentWorkspace();
        Application.instance.getProjectController().generateDropGraph();
        Workspace ws = ImportTest.waitForNodes(50);
        assertNotSame(before, ws);
        assertFalse(ws.getEdges().isEmpty());
        assertEquals(ws.getEdges().size(), ws.getCurrentSpace().getEdges().size());
        for (Edge e : ws.getEdges()) {
            assertTrue(e.getNodeFrom().getLabel().startsWith("A") && e.getNodeTo().getLabel().startsWith("B"));
            assertTrue(e.getNodeFrom().getEdgesOut().contains(e) && e.getNodeTo().getEdgesIn().contains(e));
        }
    }
}
