package gephi.controller.eventlistener;

import gephi.data.Space;

import java.util.EventObject;

/**
 * A change of one space. The data is event specific (the algorithm for ALGO_START) and may be null.
 */
public class SpaceEvent extends EventObject {

    public static enum Type {

        LOCK, UNLOCK, INIT, SELECTED, ADD, REMOVE, GROUP, UNGROUP, MODIFIED, ALGO_START, ALGO_STOP
    };
    private Object data;
    private Space space;
    private Type type;

    public SpaceEvent(Object source, Object data, Space space, Type type) {
        super(source);
        this.data = data;
        this.space = space;
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public Space getSpace() {
        return space;
    }

    public Type getType() {
        return type;
    }
}
