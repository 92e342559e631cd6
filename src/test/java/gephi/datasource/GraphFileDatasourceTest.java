/*
 * Runs a graph file datasource into a chosen workspace and stops it after two commits. The test
 * writes a GDF file for a chain of 30 nodes, n0 to n29, joined by 29 edges, and starts a
 * RunningDatasource. It polls the commit session until two commits more than at the start appear,
 * then stops the run. The asserts follow the data from the session through the workspace's
 * timeline into its current space and into the workspace's own lists.
 */
package gephi.datasource;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.controller.desktop.DesktopDynamicDataController;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.graph.Node;
import gephi.datasource.running.RunningDatasource;
import gephi.dynamic.commit.CommitSession;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class GraphFileDatasourceTest {

    /** A chain of 30 nodes sent in batches of 20 to a selected workspace, stopped after two. */
    @Test
    public void runIntoAWorkspaceThenStop() throws Exception {
        TestApp.start();
        // Node definitions come first, then edge definitions; the loop adds n1 to n29 and an edge
        // from each node's predecessor.
        String text = "nodedef>name VARCHAR\nn0\n", edges = "edgedef>node1 VARCHAR,node2 VARCHAR\n";
        for (int i = 1; i < 30; i++) {
            text += "n" + i + "\n";
            edges += "n" + (i - 1) + ",n" + i + "\n";
        }
        File file = new File(Files.createTempDirectory("ds").toFile(), "chain.gdf");
        Files.write(file.toPath(), (text + edges).getBytes());
        Workspace workspace = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(workspace, true);
        GraphFileDatasource datasource = new GraphFileDatasource();
        datasource.setFile(file);
        datasource.setWorkspace(workspace);
        RunningDatasource running = new RunningDatasource(datasource);
        // The running datasource's configuration must take the workspace set on the datasource as
        // its first target.
        assertEquals(workspace, running.getConfiguration().workspaces().get(0));
        CommitSession session = ((DesktopDynamicDataController) Application.instance.getDynamicDataController()).getCurrentSession();
        // The session can already hold commits from other tests run in the same application, so
        // counts are taken relative to this one.
        int commits = session.size();

        assertTrue(running.start());
        // Polls up to 500 times, 10 ms apart, for two new commits.
        for (int i = 0; i < 500 && session.size() < commits + 2; i++) {
            Thread.sleep(10);
        }
        assertTrue(running.stop());
        // Waits two batch delays so that a batch still sent after the stop would show up in the
        // count.
        Thread.sleep(2 * GraphFileDatasource.BATCH_DELAY);
        // Two batches of 20 give the 40 timeline entries: n0 to n19, then n20 to n29 with the
        // first 10 edges.
        assertEquals(commits + 2, session.size());
        // 30 nodes, then 10 of the 29 edges
        assertEquals(40, workspace.getTimeline().size());
        Space space = workspace.getCurrentSpace();
        // The space gets the timeline's data later, so it is polled for up to about ten seconds.
        for (int i = 0; i < 100 && space.getEdges().size() < 10; i++) {
            Thread.sleep(100);
        }
        assertEquals(10, space.getEdges().size());
        assertEquals(30, space.getNodes().size());
        int edgesOut = 0;
        for (Node node : space.getNodes()) {
            assertSame(space, node.getNodeContext().getSpace());
            edgesOut += node.getEdgesOut().size();
        }
        // Each edge is counted once, through its source's out list, so 10 matches the space's edge
        // count.
        assertEquals(10, edgesOut);
        // The workspace holds them too, as a save writes its lists
        assertEquals(30, workspace.getNodes().size());
        assertEquals(10, workspace.getEdges().size());
    }
}
