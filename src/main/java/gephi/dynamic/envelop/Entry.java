package gephi.dynamic.envelop;

/**
 * Base of NodeEntry and EdgeEntry. Subclasses assign the protected action, and getAction exposes
 * it read-only.
 */
public class Entry {

    public static enum Action {

        ADD, UPDATE, DELETE
    };
    protected Action action;

    public Action getAction() {
        return action;
    }
}
