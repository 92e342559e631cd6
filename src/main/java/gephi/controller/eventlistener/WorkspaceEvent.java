package gephi.controller.eventlistener;

import gephi.data.Workspace;

import java.util.EventObject;

public class WorkspaceEvent extends EventObject {

    public static enum Type {

        ADD, REMOVE, SELECTED
    };
    private Workspace workspace;
    private Type type;

    public WorkspaceEvent(Object source, Workspace workspace, Type type) {
        super(source);
        this.workspace = workspace;
        this.type = type;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public Type getType() {
        return type;
    }
}
