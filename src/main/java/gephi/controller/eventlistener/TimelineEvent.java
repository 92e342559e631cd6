package gephi.controller.eventlistener;

/**
 * A timeline made a commit, or has an envelope to send. The object is the commit or the envelope.
 */
public class TimelineEvent {

    public static enum Type {

        NEW_COMMIT, SEND_ENVELOP
    };
    private Type type;
    private Object object;

    public TimelineEvent(Type type, Object object) {
        this.type = type;
        this.object = object;
    }

    public Type getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
