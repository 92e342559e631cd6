package gephi.visualization.opengl;

import gephi.controller.eventlistener.SpaceEvent;
import gephi.controller.eventlistener.SpaceListener;
import gephi.data.DynamicSpaceBuffer;
import gephi.data.Space;
import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.visualization.scheduler.Scheduler;


import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Renderer of the graph panel. It shows one space, the selected one, and is told of every change
 * made to that space's nodes and edges. Its scheduler runs the layout algorithms.
 */
public abstract class AbstractEngine implements SpaceListener {

    private Space space;
    private Scheduler scheduler = new Scheduler();

    /**
     * The component the engine draws into.
     */
    public abstract JComponent getComponent();

    /**
     * Draws the shown space again.
     */
    public abstract void refresh();

    /**
     * Shows the selected space, forgets a removed one and redraws after any other change.
     */
    public void spaceChanged(SpaceEvent event) {
        if (event.getType() == SpaceEvent.Type.SELECTED) {
            space = event.getSpace();
        } else if (event.getType() == SpaceEvent.Type.REMOVE && event.getSpace() == space) {
            space = null;
        }
        refresh();
    }

    public Space getSpace() {
        return space;
    }

    public void setSpace(Space space) {
        this.space = space;
        refresh();
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public void addNode(Node node) {
        refresh();
    }

    public void removeNode(Node node) {
        refresh();
    }

    public void addEdge(Edge edge) {
        refresh();
    }

    public void removeEdge(Edge edge) {
        refresh();
    }

    public void init3DObjects() {
        refresh();
    }

    public void reinit3DObjects(boolean clear) {
        refresh();
    }

    public void buildMinimap() {
        refresh();
    }

    /**
     * New dynamic data waits in the shown space's buffer. It is applied on the event thread, which
     * also draws, and the flush releases the thread that waits for it.
     */
    public void setDynamicFlag() {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                Space shown = space;
                if (shown != null) {
                    DynamicSpaceBuffer buffer = shown.getDynamicSpaceBuffer();
                    // The AlgoThread of a running layout flushes the same buffer under this lock
                    synchronized (buffer) {
                        if (buffer.hasData()) {
                            buffer.flushBuffer();
                        }
                    }
                }
                refresh();
            }
        });
    }

    /**
     * Returns {minX, maxX, minY, maxY} of the shown nodes, all 0 when there is none.
     */
    public float[] getGraphLimits() {
        float[] limits = new float[4];
        if (space == null) {
            return limits;
        }
        Object[] nodes = space.getNodes().toArray();
        for (int i = 0; i < nodes.length; i++) {
            Node n = (Node) nodes[i];
            if (i == 0 || n.x < limits[0]) {
                limits[0] = n.x;
            }
            if (i == 0 || n.x > limits[1]) {
                limits[1] = n.x;
            }
            if (i == 0 || n.y < limits[2]) {
                limits[2] = n.y;
            }
            if (i == 0 || n.y > limits[3]) {
                limits[3] = n.y;
            }
        }
        return limits;
    }
}
