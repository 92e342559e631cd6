package gephi.controller.eventlistener;

import java.util.EventObject;

/**
 * An envelope of dynamic data is ready; its source is the envelope.
 */
public class EnvelopEvent extends EventObject {

    public static enum Type {

        NEW
    };

    public EnvelopEvent(Object source, Type type) {
        super(source);
    }
}
