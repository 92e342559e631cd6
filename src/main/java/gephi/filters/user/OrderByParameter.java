/*
 * Reads each input node's value in the chosen column, turns it into a double and builds a
 * ValueList from those values, which sorts them lowest first; the list is named after the column.
 * The column must be set with setNodeParameter before compute runs.
 */
package gephi.filters.user;

import gephi.data.attributes.AttributeColumn;
import gephi.data.graph.Node;
import gephi.filters.DeclaredFilter;
import gephi.filters.DependentFilter;
import gephi.filters.Filter;
import gephi.filters.NodeSet;
import gephi.filters.ParameterType;
import gephi.filters.ValueList;
import gephi.filters.ValueListEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The nodes ordered by their value in a numeric attribute column. Nodes without a numeric value
 * are left out.
 */
@DeclaredFilter(name = "filters_OrderByParameter", category = "filters_category_order")
@ParameterType(exclude = "STRING,BOOLEAN")
public class OrderByParameter extends Filter<NodeSet, ValueList> implements DependentFilter {

    private AttributeColumn nodeParameter;

    public OrderByParameter() {
        super(NodeSet.class, ValueList.class);
    }

    public void compute() {
        List<ValueListEntry<Double>> entries = new ArrayList<ValueListEntry<Double>>();
        for (Node n : input.getNodeSet()) {
            Object value = n.getAttributes().getAttributeValue(nodeParameter);
            try {
                // Numbers convert directly; anything else goes through its trimmed string form, so
                // " 4.5 " gives 4.5, while "abc" throws NumberFormatException and the node is
                // skipped. A null value becomes the string "null", which also fails to parse.
                double d = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value).trim());
                entries.add(new ValueListEntry<Double>(n, d));
            } catch (NumberFormatException e) {
                // no numeric value: not ordered
            }
        }
        // The list can be shorter than the input, or empty, when values fail to parse.
        ValueList list = new ValueList(entries);
        list.setName(nodeParameter.getTitle());
        setOutput(list);
    }

    public AttributeColumn getNodeParameter() {
        return nodeParameter;
    }

    public void setNodeParameter(AttributeColumn nodeParameter) {
        this.nodeParameter = nodeParameter;
    }
}
