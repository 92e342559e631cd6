/*
 * Runs a Datasource on its own thread and gives it a DatasourceOutput that points back at this
 * object, so operations the datasource sends are committed to the timeline of every configured
 * workspace. The configuration starts from the DefaultConfiguration annotation on the datasource
 * class and can be replaced at any time. start and stop control the thread, and broadcast is the
 * path the datasource's output calls.
 */
package gephi.datasource.running;

import gephi.data.Workspace;
import gephi.datasource.model.Datasource;
import gephi.datasource.model.DefaultConfiguration;
import gephi.dynamic.operation.Operation;

import java.util.List;

public class RunningDatasource {

    private Datasource datasource;
    private Thread thread;
    private RunningDatasourceConfig config;

    public RunningDatasource(Datasource datasource) {
        this.datasource = datasource;
        // The datasource is the Runnable of this one thread, which is created once per instance.
        this.thread = new Thread(datasource);
        this.config = getDefaultConfiguration();
        // Without this output, the datasource would have no path to broadcast.
        datasource.setOutput(new DatasourceOutput(this));
    }

    /**
     * Return the current configuration
     */
    public RunningDatasourceConfig getConfiguration() {
        return config;
    }


    /**
     * Return the default configuration of the datasource
     */
    public RunningDatasourceConfig getDefaultConfiguration() {
        // getAnnotation returns null when the class has no DefaultConfiguration annotation, and
        // that null goes to the config constructor unchanged.
        return new RunningDatasourceConfig(datasource.getClass().getAnnotation(DefaultConfiguration.class));
    }

    /**
     * Set the current configuration
     */
    public void setConfiguration(RunningDatasourceConfig config) {
        this.config = config;
    }

    /**
     * Start running the datasource
     */
    public boolean start() {
        // A thread that is already running is left alone and the call returns false.
        if (!thread.isAlive()) {
            thread.start();
            return true;
        }
        return false;
    }

     /**
     * Stop the datasource
     */
    public boolean stop() {
        // Interrupts the thread, then waits at most 500 ms. The result is true even if the thread
        // is still alive after that wait. It is false only when the calling thread is itself
        // interrupted while waiting.
        thread.interrupt();
        try {
            thread.join(500);
            return true;
        } catch (InterruptedException err) {
            return false;
        }
    }

    /**
     * Return the linked datasource
     */
    public Datasource getDatasource() {
        return datasource;
    }

    public boolean broadcast(List<Operation> operations) {

        // With no workspaces configured, this returns false, and DatasourceOutput.send hands that
        // back to the datasource.
        if(config.workspaces().isEmpty()) {
            return false;
        }

        for(Workspace workspace : config.workspaces()) {
            // Every workspace receives the same list, tagged with this datasource as its source.
            workspace.getTimeline().commit(datasource, operations);
        }

        return true;
    }

    public void clearView() {
        
    }
   
}
