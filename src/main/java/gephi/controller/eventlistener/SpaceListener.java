/*
 * Callback for space changes; the filter controller follows SELECTED and REMOVE through it.
 */
package gephi.controller.eventlistener;

public interface SpaceListener {

    public void spaceChanged(SpaceEvent event);
}
