/*
 * Event handed to progress listeners, carrying the task that changed and which of four kinds of
 * change happened; the source is the object that fired it.
 */
package gephi.utils.progress;

import java.util.EventObject;

public class ProgressEvent extends EventObject {

    public enum Type {

        START, PROGRESS, STOP, SET_NOTE
    };
    private ProgressManager.ProgressTask task;
    private Type type;

    public ProgressEvent(Object source, ProgressManager.ProgressTask task, Type t) {
        super(source);
        this.task = task;
        this.type = t;
    }

    public ProgressManager.ProgressTask getTask() {
        return task;
    }

    public Type getType() {
        return type;
    }
}
