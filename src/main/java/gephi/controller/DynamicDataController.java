package gephi.controller;

import gephi.controller.eventlistener.EnvelopListener;
import gephi.controller.eventlistener.TimelineListener;

/**
 * Receives the timelines' commits and sends their envelopes to the envelope listeners.
 */
public interface DynamicDataController extends Controller, TimelineListener {

    public void addEnvelopListener(EnvelopListener listener);
}
