/*
 * Receives timeline events after the constructor registers it with Timeline. New commits go into a
 * CommitSession, and envelops are delivered to EnvelopListeners one at a time on a background
 * thread. init must run after the project controller exists, since it subscribes the dynamic view
 * to it. onExiting closes the commit session.
 */
package gephi.controller.desktop;

import gephi.Application;
import gephi.controller.DynamicDataController;
import gephi.controller.eventlistener.EnvelopEvent;
import gephi.controller.eventlistener.EnvelopListener;
import gephi.controller.eventlistener.TimelineEvent;
import gephi.dynamic.commit.Commit;
import gephi.dynamic.commit.CommitSession;
import gephi.dynamic.envelop.Envelop;
import gephi.dynamic.timeline.Timeline;
import gephi.io.ErrorLogManager;
import gephi.ui.mainframe.MenuBar;
import gephi.ui.mainframe.ToolBar;
import gephi.ui.view.DynamicView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DesktopDynamicDataController implements DynamicDataController {

    /**
     * Core size 0, maximum 1 and an unbounded queue mean at most one worker runs, taking envelops
     * in submission order. An idle worker ends after 10 seconds.
     */
    private ThreadPoolExecutor envelopSender;

    /**
     * Copy-on-write lets listeners be added or removed during delivery; each loop walks a
     * snapshot.
     */
    private List<EnvelopListener> envelopListeners;

    private CommitSession commitSession;
    private DynamicView dynamicView;

    public DesktopDynamicDataController() {
        Timeline.setCommitListener(this);
        dynamicView = new DynamicView();
        commitSession = new CommitSession();
        envelopListeners = new CopyOnWriteArrayList<EnvelopListener>();
        envelopSender = new ThreadPoolExecutor(
                0, 1, 10L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>()
                );

    }

    public void init(){
        //Listen
        Application.instance.getProjectController().addProjectListener(dynamicView);
    }

    /**
     * The countdown is set to the listener count at run time. The task then blocks in await, so
     * the single sender thread takes no other envelop until that call returns. An interruption is
     * logged and the task ends.
     */
    public void sendEnvelop(final Envelop envelop) {
        Runnable sendOneEnvelop = new Runnable() {

            public void run() {
                //initialize the listener counter
                envelop.initCountDown(envelopListeners.size());
                //send the envelop with envelop event
                fireEnvelopEvent(envelop, EnvelopEvent.Type.NEW);
                //Wait for the end of the process
                try {
                    envelop.await();
                } catch (InterruptedException err) {
                    ErrorLogManager.getInstance().error("Error, interrupted exception, cannot wait for the envelop !");
                }
            }
        };
        envelopSender.execute(sendOneEnvelop);
    }

    public void addEnvelopListener(EnvelopListener listener) {
        envelopListeners.add(listener);
    }

    public void removeEnvelopListener(EnvelopListener listener) {
        envelopListeners.remove(listener);
    }

    public void fireEnvelopEvent(Object obj, EnvelopEvent.Type eventType) {
        if (!envelopListeners.isEmpty()) {
            EnvelopEvent event = new EnvelopEvent(obj, eventType);
            for (EnvelopListener listener : envelopListeners) {
                listener.envelopChanged(event);
            }
        }
    }

    public void configureMenuBar(MenuBar menubar) {
        dynamicView.configureMenuBar(menubar);
    }

    public void configureToolBar(ToolBar toolbar) {
    }

    public void onExiting() {
        commitSession.close();
    }

    public CommitSession getCurrentSession() {
        return commitSession;
    }

    /**
     * The event object is cast according to the type, so a mismatched object throws
     * ClassCastException. Other event types are ignored.
     */
    public void timelineEventHandler(TimelineEvent event) {
        switch (event.getType()) {
            case NEW_COMMIT:
                commitSession.add((Commit) event.getObject());
                break;
            case SEND_ENVELOP:
                sendEnvelop((Envelop) event.getObject());
                break;
        }
    }
}
