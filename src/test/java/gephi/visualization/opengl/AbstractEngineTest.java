package gephi.visualization.opengl;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.data.DynamicSpaceBuffer;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.graph.Node;
import gephi.dynamic.envelop.Entry;
import gephi.dynamic.envelop.NodeEntry;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AbstractEngineTest {

    @Test
    public void setDynamicFlagFlushesTheShownSpaceBuffer() throws Exception {
        TestApp.start();
        Workspace ws = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(ws, true);
        AbstractEngine engine = Application.instance.getGraphController().getEngine();
        Space space = ws.getCurrentSpace();
        Node node = new Node(1, 2, 0, "n");
        DynamicSpaceBuffer buffer = space.getDynamicSpaceBuffer();
        buffer.getNodeEntries().add(new NodeEntry(Entry.Action.ADD, node, null));
        Semaphore semaphore = new Semaphore(0);
        buffer.setSemaphore(semaphore);
        buffer.setHasData(true);
        engine.setDynamicFlag();

        assertTrue(semaphore.tryAcquire(5, TimeUnit.SECONDS));
        assertSame(space, node.getNodeContext().getSpace());
        assertTrue(space.getNodes().contains(node));
    }
}
