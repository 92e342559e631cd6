package gephi.controller.eventlistener;

import java.util.EventObject;

/**
 * A workspace was added, removed or selected; listeners read the new state from the workspace
 * controller.
 */
public class WorkspaceEvent extends EventObject {

    public static enum Type {

        ADD, REMOVE, SELECTED
    };

    public WorkspaceEvent(Object source) {
        super(source);
    }
}
