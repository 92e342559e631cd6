package gephi.controller.desktop;

import static gephi.controller.desktop.DesktopSpaceControllerTest.*;
import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.controller.AlgosController;
import gephi.controller.eventlistener.SpaceEvent;
import gephi.controller.eventlistener.SpaceListener;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.graph.Node;
import gephi.layout.RunningAlgoInSpace;
import gephi.layout.bestioles.RandomRush;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class DesktopAlgosControllerTest {

    private Space space;
    private Node node;
    private RunningAlgoInSpace running;
    private List<SpaceEvent.Type> events = new CopyOnWriteArrayList<SpaceEvent.Type>();

    private void startOnNewWorkspace() {
        TestApp.start();
        Workspace ws = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(ws, true);
        space = ws.getCurrentSpace();
        node = node(ws, space, 0, 0);
        Application.instance.getSpaceController().addSpaceListener(new SpaceListener() {

            public void spaceChanged(SpaceEvent event) {
                if (event.getSpace() == space) {
                    events.add(event.getType());
                }
            }
        });
        running = new RunningAlgoInSpace(new RandomRush(), space);
        space.setRunningAlgoInSpace(running);
        Application.instance.getAlgosController().startAlgorithm(running);
    }

    private boolean moves() throws Exception {
        float x = node.x;
        Thread.sleep(300);
        return node.x != x;
    }

    @Test
    public void startPauseStopFireEventsAndUnbindTheSpace() throws Exception {
        startOnNewWorkspace();
        AlgosController dac = Application.instance.getAlgosController();
        assertTrue(events.contains(SpaceEvent.Type.ALGO_START));
        assertTrue(moves());

        dac.pauseAlgorithm(running);
        waitFor(new Callable<Boolean>() {

            public Boolean call() {
                return !running.isRunning() && events.contains(SpaceEvent.Type.ALGO_STOP);
            }
        });
        assertFalse(moves());
        assertSame(running, space.getRunningAlgoInSpace());

        events.clear();
        dac.stopAlgorithm(running);
        waitFor(new Callable<Boolean>() {

            public Boolean call() {
                return space.getRunningAlgoInSpace() == null && events.contains(SpaceEvent.Type.ALGO_STOP);
            }
        });
    }

    @Test
    public void algorithmWaitsWhileItsSpaceIsNotActive() throws Exception {
        startOnNewWorkspace();
        DesktopSpaceController dsc = (DesktopSpaceController) Application.instance.getSpaceController();
        assertTrue(moves());
        dsc.spaceSelected(dsc.addEmptySpace());
        Thread.sleep(100);
        assertFalse(moves());
        assertTrue(running.isRunning());

        dsc.spaceSelected(space);
        assertTrue(moves());
        Application.instance.getAlgosController().stopAlgorithm(running);
        waitFor(new Callable<Boolean>() {

            public Boolean call() {
                return space.getRunningAlgoInSpace() == null;
            }
        });
    }
}
