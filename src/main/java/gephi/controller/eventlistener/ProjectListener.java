/*
 * Callback the project controller calls on each project change, such as a deletion.
 */
package gephi.controller.eventlistener;

public interface ProjectListener {

    public void projectChanged(ProjectEvent event);
}
