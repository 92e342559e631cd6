package gephi.visualization.scheduler;

import gephi.layout.RunningAlgoInSpace;

import java.util.Collections;
import java.util.List;

/**
 * The graph engine's scheduler of layout algorithms. It runs them on one AlgoThread, and starts a
 * new thread when there is none or when the previous one is no longer running.
 */
public class Scheduler {

    private volatile AlgoThread algoThread;

    public void startAlgo(RunningAlgoInSpace algo) {
        startAlgo(Collections.singletonList(algo));
    }

    public void startAlgo(List<RunningAlgoInSpace> algos) {
        boolean newThread = algoThread == null || !algoThread.isAlgoRunning();
        if (newThread) {
            createDefaultAlgoThread();
        }
        for (RunningAlgoInSpace algo : algos) {
            algoThread.addAlgoRunnable(new AlgoRunnable(algo.getAlgorithm()));
        }
        if (newThread) {
            algoThread.start();
        }
    }

    /**
     * Asks the thread to end; it fires ALGO_STOP when it has.
     */
    public void stopAlgo() {
        if (algoThread != null) {
            algoThread.stopAlgo();
        }
    }

    public AlgoThread getAlgoThread() {
        return algoThread;
    }

    public void createDefaultAlgoThread() {
        algoThread = new AlgoThread();
    }
}
