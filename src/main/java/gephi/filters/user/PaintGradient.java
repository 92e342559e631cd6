package gephi.filters.user;

import gephi.filters.DeclaredFilter;
import gephi.filters.Filter;
import gephi.filters.ValueList;
import gephi.filters.ValueListEntry;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * Colors the nodes along the order: from the low color at the lowest value to the high color at
 * the highest, in proportion to the value.
 */
@DeclaredFilter(name = "filters_PaintGradient", category = "filters_category_paint")
public class PaintGradient extends Filter<ValueList, ValueList> {

    private Color low = new Color(255, 240, 120);
    private Color high = new Color(200, 20, 20);
    private JPanel panel;

    public PaintGradient() {
        super(ValueList.class, ValueList.class);
    }

    public void compute() {
        for (ValueListEntry<Double> e : input.getEntries()) {
            Panels.paint(e.node, Panels.mix(low, high, input.ratio(e.data)));
        }
        setOutput(input);
    }

    @Override
    public JPanel getPanel() {
        if (panel == null) {
            panel = Panels.form("filters_colorLow", Panels.colorButton(low, c -> low = c),
                    "filters_colorHigh", Panels.colorButton(high, c -> high = c));
        }
        return panel;
    }
}
