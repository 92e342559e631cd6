package gephi.visualization.scheduler;

import gephi.layout.AbstractAlgorithm;

/**
 * One algorithm as the scheduler runs it: each run() is one step, the first one begins it.
 */
public class AlgoRunnable implements Runnable {

    private AbstractAlgorithm algo;
    private boolean begun;

    public AlgoRunnable(AbstractAlgorithm algo) {
        this.algo = algo;
    }

    public AbstractAlgorithm getAlgo() {
        return algo;
    }

    public void run() {
        if (!begun) {
            begun = true;
            algo.initAlgo();
        }
        algo.goAlgo();
    }
}
