/*
 * Callback for workspace changes; the event carries no state, so read it from the controller.
 */
package gephi.controller.eventlistener;

public interface WorkspaceListener {

    public void workspaceChanged(WorkspaceEvent event);
}
