/*
 * Bundles one workspace with lists of pending node and edge entries, a clear flag, and a flag
 * marking the current space. An optional CountDownLatch lets a thread wait in await until trash
 * has been called a set number of times. initCountDown must run before await; trash does nothing
 * without it.
 */
package gephi.dynamic.envelop;

import gephi.data.Workspace;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class Envelop {

    private Workspace workspace;
    private List<NodeEntry> nodes;
    private List<EdgeEntry> edges;
    /**
     * null until initCountDown is called. Calling await before that throws a NullPointerException.
     */
    private CountDownLatch countdown;
    private boolean clear;

    private boolean currentSpace = false;

    public Envelop(Workspace workspace, List<NodeEntry> pendingNodes, List<EdgeEntry> pendingEdges) {
        this.workspace = workspace;
        // The lists are stored as given, so getNodes and getEdges return the caller's own lists.
        this.nodes = pendingNodes;
        this.edges = pendingEdges;
        this.countdown = null;
        this.clear = false;
    }

    /**
     * Same as the three-argument form, except that it sets the flag needClear reports.
     */
    public Envelop(Workspace workspace, List<NodeEntry> pendingNodes, List<EdgeEntry> pendingEdges, boolean clear) {
        this.workspace = workspace;
        this.nodes = pendingNodes;
        this.edges = pendingEdges;
        this.countdown = null;
        this.clear = clear;
    }

    public boolean needClear() {
        return clear;
    }

    public void initCountDown(int count) {
        // Replaces any earlier latch. Example: with a count of 2, await returns after the second
        // trash call.
        this.countdown = new CountDownLatch(count);
    }

    public void await() throws InterruptedException {
        countdown.await();
    }

    public void trash() {
        // Without a latch this does nothing. Calls beyond the count leave the latch at zero.
        if (countdown != null) {
            countdown.countDown();
        }
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public List<NodeEntry> getNodes() {
        return nodes;
    }

    public List<EdgeEntry> getEdges() {
        return edges;
    }
    
    public boolean isCurrentSpace() {
        return currentSpace;
    }

    public void setCurrentSpace(boolean currentSpace) {
        this.currentSpace = currentSpace;
    }

}
