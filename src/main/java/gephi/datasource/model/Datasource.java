package gephi.datasource.model;

import gephi.datasource.running.DatasourceOutput;

/**
 * A source of dynamic data. It runs on its own thread and sends its operations through its output
 * until it is done or its thread is interrupted.
 */
public interface Datasource extends Runnable {

    public void setOutput(DatasourceOutput output);

    /**
     * The name its commits are recorded under.
     */
    public String getFullName();
}
