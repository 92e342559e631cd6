/*
 * Carries a change of one project along with the type of change. The workspace controller reacts
 * to DELETE by removing that project's workspaces, and it skips events whose project is null.
 */
package gephi.controller.eventlistener;

import gephi.data.Project;

import java.util.EventObject;

public class ProjectEvent extends EventObject {

    public static enum Type {

        ADD, DELETE, MODIFIED, IMPORTED, SAVED
    };
    private Project project;
    private Type type;

    public ProjectEvent(Object source, Project project, Type type) {
        super(source);
        this.project = project;
        this.type = type;
    }

    public Project getProject() {
        return project;
    }

    public Type getType() {
        return type;
    }
}
