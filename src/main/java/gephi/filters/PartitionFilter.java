package gephi.filters;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter that cuts its input into parts; each part can become a space of its own.
 */
public abstract class PartitionFilter<I, O> extends Filter<I, O> {

    protected List<O> outputs = new ArrayList<O>();

    public PartitionFilter(Class<I> inputClass, Class<O> outputClass) {
        super(inputClass, outputClass);
    }

    public List<O> getOutputs() {
        return outputs;
    }
}
