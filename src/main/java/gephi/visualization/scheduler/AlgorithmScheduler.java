package gephi.visualization.scheduler;

import gephi.layout.AbstractAlgorithm;
import gephi.layout.RunningAlgoInSpace;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds the runnables of algorithms whose space is not the active one, until their space is
 * active again.
 */
public class AlgorithmScheduler {

    private Set<AlgoRunnable> algoRunnableSet = new LinkedHashSet<AlgoRunnable>();

    /**
     * Drops the held runnable of this algorithm.
     */
    public void stopAlgo(RunningAlgoInSpace algo) {
        remove(algo.getAlgorithm());
    }

    /**
     * Drops the held runnable of this algorithm and unbinds its space, which then accepts moves
     * and removal.
     */
    public void forceStopAlgo(AbstractAlgorithm algo) {
        if (remove(algo)) {
            algo.getSpace().setRunningAlgoInSpace(null);
        }
    }

    private boolean remove(AbstractAlgorithm algo) {
        for (Iterator<AlgoRunnable> itr = algoRunnableSet.iterator(); itr.hasNext();) {
            if (itr.next().getAlgo() == algo) {
                itr.remove();
                return true;
            }
        }
        return false;
    }

    public Set<AlgoRunnable> getAlgoRunnableSet() {
        return algoRunnableSet;
    }

    public void addAlgoRunnable(AlgoRunnable runnable) {
        algoRunnableSet.add(runnable);
    }

    public void removeAlgoRunnable(AlgoRunnable runnable) {
        algoRunnableSet.remove(runnable);
    }
}
