package gephi.dynamic.commit;

import gephi.dynamic.operation.Operation;

import java.util.Date;
import java.util.List;

/**
 * The operations one source sent to a timeline at once, and the date they were recorded.
 */
public class Commit {

    private String source;
    private List<Operation> operations;
    private Date date = new Date();

    public Commit(String source, List<Operation> operations) {
        this.source = source;
        this.operations = operations;
    }

    public Date getDate() {
        return date;
    }

    public String getSource() {
        return source;
    }

    public Operation get(int index) {
        return operations.get(index);
    }

    public int size() {
        return operations.size();
    }
}
