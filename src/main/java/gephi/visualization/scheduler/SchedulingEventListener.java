package gephi.visualization.scheduler;

/**
 * Receives the events of an AlgoThread.
 */
public interface SchedulingEventListener {

    public static enum SchedulingEvent {

        /** The thread has stopped running its algorithms. */
        ALGO_STOP
    };

    public void schedulingEvent(SchedulingEvent event);
}
