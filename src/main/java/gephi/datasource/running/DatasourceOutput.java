/*
 * Passes a datasource's operation batches and clear requests to the RunningDatasource that created
 * it. An empty batch is refused with false and never reaches broadcast.
 */
package gephi.datasource.running;

import gephi.dynamic.operation.Operation;

import java.util.List;

public class DatasourceOutput {

    private int bufferSize = 0;
    private RunningDatasource container;

    public DatasourceOutput(RunningDatasource container) {
        this.container = container;
    }

    public void setBufferSize(int size) {
        this.bufferSize = size;
    }

     public void clear() {
        container.clearView();
    }
    
    public boolean send(List<Operation> operations) {
        if(operations.isEmpty()) {
            return false;
        }

       return container.broadcast(operations);
    }
  
}
