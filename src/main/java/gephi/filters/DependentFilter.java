package gephi.filters;

import gephi.data.attributes.AttributeColumn;

/**
 * A filter that works on one node attribute column, chosen when it is created.
 */
public interface DependentFilter {

    public AttributeColumn getNodeParameter();

    public void setNodeParameter(AttributeColumn nodeParameter);
}
