package gephi.filters.user;

import gephi.filters.DeclaredFilter;
import gephi.filters.Filter;
import gephi.filters.ValueList;
import gephi.filters.ValueListEntry;

import javax.swing.JPanel;

/**
 * Sizes the nodes along the order: from the minimum size at the lowest value to the maximum size
 * at the highest, in proportion to the value.
 */
@DeclaredFilter(name = "filters_SizeGradient", category = "filters_category_paint")
public class SizeGradient extends Filter<ValueList, ValueList> {

    private float min = 1f;
    private float max = 5f;
    private JPanel panel;

    public SizeGradient() {
        super(ValueList.class, ValueList.class);
    }

    public void compute() {
        for (ValueListEntry<Double> e : input.getEntries()) {
            e.node.size = min + input.ratio(e.data) * (max - min);
        }
        setOutput(input);
    }

    @Override
    public JPanel getPanel() {
        if (panel == null) {
            panel = Panels.form("filters_sizeMin", Panels.spinner(min, 0.5, v -> min = v.floatValue()),
                    "filters_sizeMax", Panels.spinner(max, 0.5, v -> max = v.floatValue()));
        }
        return panel;
    }
}
