/*
 * Callback the dynamic data controller uses to hand out ready envelopes.
 */
package gephi.controller.eventlistener;

public interface EnvelopListener {

    public void envelopChanged(EnvelopEvent event);
}
