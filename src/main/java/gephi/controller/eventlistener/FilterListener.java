/*
 * Callback told when a filter starts computing, finishes computing, or becomes invalid.
 */
package gephi.controller.eventlistener;

public interface FilterListener {

    public void filterChanged(FilterEvent event);
}
