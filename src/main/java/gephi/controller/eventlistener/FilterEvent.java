package gephi.controller.eventlistener;

import java.util.EventObject;

/**
 * A filter is about to compute, has computed, or has become invalid.
 */
public class FilterEvent extends EventObject {

    public static enum Type {

        BEFORE_COMPUTE, AFTER_COMPUTE, INVALID
    };
    private Type type;

    public FilterEvent(Object source, Type type) {
        super(source);
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
