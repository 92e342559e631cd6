/*
 * Tracks long-running work through tasks that report progress to a shared set of listeners. Each
 * task is an inner instance of the manager that created it, so it fires events through that
 * manager's listener list and reads that manager's preferences. Events go straight to each
 * listener's progressChanged, on the caller's thread, in the order the listeners were added. The
 * static helpers do nothing when given a null task, so code can skip progress reporting by passing
 * null.
 */
package gephi.utils.progress;

import gephi.Application;
import gephi.ui.UserPreferences;

import java.util.LinkedList;
import java.util.List;

public class ProgressManager {

    private List<ProgressListener> progressListeners;
    private UserPreferences prefs;

    public ProgressManager() {
        progressListeners = new LinkedList<ProgressListener>();
        // Preferences are fetched once here, so the application instance must already be set up
        // before a manager is built; they are used only to localize notes.
        this.prefs = Application.instance.getUserPreferences();
    }

    public ProgressTask createTask() {
        return new ProgressTask();
    }

    public static void startTask(ProgressTask task) {
        if (task != null) {
            task.startTask();
        }
    }

    public static void incTaskProgress(ProgressTask task) {
        if (task != null) {
            task.incProgress();
        }

    }

    public static void setTaskProgress(ProgressTask task, int progress) {
        if (task != null) {
            task.setProgress(progress);
        }

    }

    public static void setTaskMax(ProgressTask task, int max) {
        if (task != null) {
            task.setMax(max);
        }
    }

    public static void setTaskNote(ProgressTask task, String note) {
        if (task != null) {
            task.setNote(note);
        }
    }

    public static void cancelTask(ProgressTask task) {
        if (task != null) {
            task.cancelTask();
        }
    }

    public static int getTaskMax(ProgressTask task) {
        if (task != null) {
            return task.max;
        }
        // A null task reports a maximum of 0.
        return 0;
    }

    public void addProgressListener(ProgressListener listener) {
        progressListeners.add(listener);
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    private void fireProgressEvent(ProgressTask task, ProgressEvent.Type eventType) {
        // No event object is built when nobody is listening.
        if (progressListeners.isEmpty()) return;
        ProgressEvent eEvent = new ProgressEvent(this, task, eventType);
        for (ProgressListener listener : progressListeners) {
            listener.progressChanged(eEvent);

        }
    }

    public class ProgressTask {

        private int progress;
        private int max;
        private String note;

        public void startTask() {
            fireProgressEvent(this, ProgressEvent.Type.START);
            // The note is cleared after START has gone out, so listeners handling START still see
            // the previous note.
            this.note = "";
        }

        public void incProgress() {
            this.progress++;
            fireProgressEvent(this, ProgressEvent.Type.PROGRESS);
            // STOP fires only when progress equals max exactly: with max 3, the third call sends
            // PROGRESS and then STOP; if setProgress has already pushed progress past max, no STOP
            // follows.
            if (progress == max) {
                fireProgressEvent(this, ProgressEvent.Type.STOP);
            }
        }

        public void cancelTask() {
            fireProgressEvent(this, ProgressEvent.Type.STOP);
        }

        /**
         * Neither setProgress nor setMax fires an event; listeners see the change only with the
         * next event.
         */
        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public int getProgress() {
            return progress;
        }

        public int getMax() {
            return max;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.setNote(note, false);
        }

        public void setNote(String note, boolean localized) {
            // When localized, the given text is a key looked up through the preferences rather
            // than shown as is.
            if (localized) {
                this.note = prefs.getStringLocale(note);
            } else {
                this.note = note;
            }
            fireProgressEvent(this, ProgressEvent.Type.SET_NOTE);
        }
    }
}
