/*
 * Drives an algorithm through the algorithms controller on one space that holds a single node,
 * recording the type of every space event a listener receives. The run must start, change the
 * node's x within 300 ms, freeze that value once paused while staying bound to the space, and,
 * once stopped, leave the space unbound and fire ALGO_STOP.
 */
package gephi.controller.desktop;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.controller.eventlistener.SpaceEvent;
import gephi.controller.eventlistener.SpaceListener;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.graph.Node;
import gephi.layout.RunningAlgoInSpace;
import gephi.layout.bestioles.RandomRush;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class DesktopAlgosControllerTest {

    @Test
    public void startPauseStopFireEventsAndUnbindTheSpace() throws Exception {
        TestApp.start();
        Workspace ws = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(ws, true);
        Space space = ws.getCurrentSpace();
        Node node = new Node(0, 0, 0, "n");
        space.getNodes().add(node);
        // A copy-on-write list, so events added from whatever thread fires them can be read here
        // safely.
        final List<SpaceEvent.Type> events = new CopyOnWriteArrayList<SpaceEvent.Type>();
        Application.instance.getSpaceController().addSpaceListener(new SpaceListener() {

            public void spaceChanged(SpaceEvent event) {
                events.add(event.getType());
            }
        });
        RunningAlgoInSpace running = new RunningAlgoInSpace(new RandomRush(), space);
        space.setRunningAlgoInSpace(running);
        Application.instance.getAlgosController().startAlgorithm(running);
        // The check follows the call with no wait, so ALGO_START must already be recorded when
        // startAlgorithm returns.
        assertTrue(events.contains(SpaceEvent.Type.ALGO_START));
        Thread.sleep(300);
        assertTrue(node.x != 0);

        // a paused algorithm stays bound; stopping it ends at once
        Application.instance.getAlgosController().pauseAlgorithm(running);
        Thread.sleep(300);
        assertFalse(running.isRunning());
        // Paused means frozen: x must still hold this value 100 ms later.
        float x = node.x;
        Thread.sleep(100);
        assertEquals(x, node.x, 0);
        assertSame(running, space.getRunningAlgoInSpace());
        // Cleared so that the check below sees only events fired by the stop.
        events.clear();
        Application.instance.getAlgosController().stopAlgorithm(running);
        assertNull(space.getRunningAlgoInSpace());
        assertTrue(events.contains(SpaceEvent.Type.ALGO_STOP));
    }
}
