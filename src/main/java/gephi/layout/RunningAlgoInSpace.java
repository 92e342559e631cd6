package gephi.layout;

import gephi.data.Space;

/**
 * An algorithm bound to a space (Space.getRunningAlgoInSpace), with its state: running, being
 * paused, being stopped. Bound but neither running nor pausing nor stopping means paused.
 */
public class RunningAlgoInSpace {

    private AbstractAlgorithm algorithm;
    private Space space;
    private volatile boolean running;
    private volatile boolean pausing;
    private volatile boolean stopping;

    public RunningAlgoInSpace(AbstractAlgorithm algorithm, Space space) {
        this.algorithm = algorithm;
        this.space = space;
        algorithm.setSpace(space);
    }

    public AbstractAlgorithm getAlgorithm() {
        return algorithm;
    }

    public Space getSpace() {
        return space;
    }

    public void setSpace(Space space) {
        this.space = space;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isPausing() {
        return pausing;
    }

    public void setPausing(boolean pausing) {
        this.pausing = pausing;
    }

    public boolean isStopping() {
        return stopping;
    }

    public void setStopping(boolean stopping) {
        this.stopping = stopping;
    }
}
