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
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

public class GraphFileDatasourceTest {

    @BeforeClass
    public static void start() {
        TestApp.start();
    }

    /** A chain of n nodes in a GDF file, sent to a new selected workspace. */
    private static RunningDatasource datasource(Workspace workspace, int n) throws Exception {
        StringBuilder text = new StringBuilder("nodedef>name VARCHAR\n");
        for (int i = 0; i < n; i++) {
            text.append("n").append(i).append("\n");
        }
        text.append("edgedef>node1 VARCHAR,node2 VARCHAR\n");
        for (int i = 1; i < n; i++) {
            text.append("n").append(i - 1).append(",n").append(i).append("\n");
        }
        File file = new File(Files.createTempDirectory("datasource").toFile(), "chain.gdf");
        Files.write(file.toPath(), text.toString().getBytes());
        Application.instance.getWorkspaceController().addWorkspace(workspace, true);
        GraphFileDatasource datasource = new GraphFileDatasource();
        datasource.setFile(file);
        datasource.setWorkspace(workspace);
        return new RunningDatasource(datasource);
    }

    @Test
    public void runSendsTheGraphToTheTimelineTheSessionAndTheActiveSpace() throws Exception {
        Workspace workspace = new Workspace();
        RunningDatasource running = datasource(workspace, 30);
        CommitSession session = ((DesktopDynamicDataController) Application.instance.getDynamicDataController()).getCurrentSession();
        int commits = session.size();
        assertEquals(Collections.singletonList(workspace), running.getConfiguration().workspaces());
        assertTrue(running.start());

        Space space = workspace.getCurrentSpace();
        for (int i = 0; i < 100 && space.getEdges().size() < 29; i++) {
            Thread.sleep(100);
        }
        // 30 nodes then 29 edges, in batches of 20
        assertEquals(29, space.getEdges().size());
        assertEquals(30, space.getNodes().size());
        assertEquals(59, workspace.getTimeline().size());
        assertEquals(3, session.size() - commits);
        int edgesOut = 0;
        for (Node node : space.getNodes()) {
            assertSame(space, node.getNodeContext().getSpace());
            edgesOut += node.getEdgesOut().size();
        }
        assertEquals(29, edgesOut);
        assertFalse(space.getDynamicSpaceBuffer().hasData());
    }

    @Test
    public void stopEndsTheRun() throws Exception {
        Workspace workspace = new Workspace();
        RunningDatasource running = datasource(workspace, 100);
        CommitSession session = ((DesktopDynamicDataController) Application.instance.getDynamicDataController()).getCurrentSession();
        int commits = session.size();
        running.start();
        for (int i = 0; i < 100 && session.size() == commits; i++) {
            Thread.sleep(20);
        }
        assertTrue(running.stop());
        int size = workspace.getTimeline().size();
        Thread.sleep(3 * GraphFileDatasource.BATCH_DELAY);
        assertEquals(size, workspace.getTimeline().size());
        assertTrue(size > 0 && size < 199);
    }
}
