/*
 * Callback interface for receiving progress change events.
 */
package gephi.utils.progress;

public interface ProgressListener {

    public void progressChanged(ProgressEvent event);
}
