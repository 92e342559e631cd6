package gephi.visualization.scheduler;

import gephi.Application;
import gephi.data.DynamicSpaceBuffer;
import gephi.visualization.scheduler.SchedulingEventListener.SchedulingEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs its algorithms step after step until stopAlgo(). After each pass it flushes the dynamic
 * buffers of their spaces that hold data and repaints the graph panel. When it ends it fires
 * ALGO_STOP once to its listeners, and forgets them.
 */
public class AlgoThread extends Thread {

    /** Pause between two passes, in milliseconds, so that the graph panel can follow. */
    private static final int PASS_DELAY = 20;
    private List<AlgoRunnable> algosRunnables = new CopyOnWriteArrayList<AlgoRunnable>();
    private List<SchedulingEventListener> listeners = new CopyOnWriteArrayList<SchedulingEventListener>();
    private volatile boolean algoRunning;
    private boolean ended;

    public AlgoThread() {
        super("AlgoThread");
        setDaemon(true);
    }

    @Override
    public synchronized void start() {
        algoRunning = true;
        super.start();
    }

    @Override
    public void run() {
        try {
            while (algoRunning) {
                for (AlgoRunnable runnable : algosRunnables) {
                    runnable.run();
                    DynamicSpaceBuffer buffer = runnable.getAlgo().getSpace().getDynamicSpaceBuffer();
                    synchronized (buffer) {
                        if (buffer.hasData()) {
                            buffer.flushBuffer();
                        }
                    }
                }
                Application.instance.getGraphController().getGraphPanel().repaint();
                Thread.sleep(PASS_DELAY);
            }
        } catch (InterruptedException e) {
        } finally {
            end();
        }
    }

    private synchronized void end() {
        algoRunning = false;
        ended = true;
        fireStop();
    }

    private void fireStop() {
        for (SchedulingEventListener listener : listeners) {
            listener.schedulingEvent(SchedulingEvent.ALGO_STOP);
        }
        listeners.clear();
    }

    /**
     * Asks the thread to end after its current pass. A thread that is not running fires
     * ALGO_STOP at once.
     */
    public synchronized void stopAlgo() {
        algoRunning = false;
        if (ended || !isAlive()) {
            fireStop();
        }
    }

    /**
     * True from start() until stopAlgo() or the end of the thread.
     */
    public boolean isAlgoRunning() {
        return algoRunning;
    }

    public void addSchedulerListener(SchedulingEventListener listener) {
        listeners.add(listener);
    }

    public List<AlgoRunnable> getAlgosRunnables() {
        return algosRunnables;
    }

    public void setAlgosRunnables(List<AlgoRunnable> algosRunnables) {
        this.algosRunnables = new CopyOnWriteArrayList<AlgoRunnable>(algosRunnables);
    }

    public void addAlgoRunnable(AlgoRunnable runnable) {
        algosRunnables.add(runnable);
    }

    public void removeAlgoRunnable(AlgoRunnable runnable) {
        algosRunnables.remove(runnable);
    }
}
