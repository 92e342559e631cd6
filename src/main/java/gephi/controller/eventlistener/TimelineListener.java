/*
 * Receives a timeline's new commits and its envelopes to send, as the dynamic data controller
 * does.
 */
package gephi.controller.eventlistener;

public interface TimelineListener {

    public void timelineEventHandler(TimelineEvent event);
}
