package gephi.controller.eventlistener;

import gephi.data.Space;

import java.util.EventObject;

/**
 * A change of one space. The data given with it (the algorithm for ALGO_START) is not kept: no
 * listener reads it.
 */
public class SpaceEvent extends EventObject {

    public static enum Type {

        LOCK, UNLOCK, INIT, SELECTED, ADD, REMOVE, GROUP, UNGROUP, MODIFIED, ALGO_START, ALGO_STOP
    };
    private Space space;
    private Type type;

    public SpaceEvent(Object source, Object data, Space space, Type type) {
        super(source);
        this.space = space;
        this.type = type;
    }

    public Space getSpace() {
        return space;
    }

    public Type getType() {
        return type;
    }
}
