package gephi.filters.user;

import gephi.filters.DeclaredFilter;
import gephi.filters.Filter;
import gephi.filters.ValueList;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Counts the ordered nodes and gives the range and the average of their values.
 */
@DeclaredFilter(name = "filters_GeneralValueListInfo", category = "filters_category_info")
public class GeneralValueListInfo extends Filter<ValueList, ValueList> {

    private List<String> info = new ArrayList<String>();
    private JPanel panel;

    public GeneralValueListInfo() {
        super(ValueList.class, ValueList.class);
    }

    public void compute() {
        info = new ArrayList<String>();
        info.add(String.format(Panels.text("filters_info_nodes"), input.getEntries().size()));
        info.add(String.format(Panels.text("filters_info_min"), Panels.format(input.getMin())));
        info.add(String.format(Panels.text("filters_info_max"), Panels.format(input.getMax())));
        info.add(String.format(Panels.text("filters_info_average"), Panels.format(input.getAverage())));
        setOutput(input);
    }

    public List<String> getInfo() {
        return info;
    }

    @Override
    public JPanel getPanel() {
        if (panel == null) {
            panel = new JPanel();
            refreshPanel();
        }
        return panel;
    }

    @Override
    public void refreshPanel() {
        if (panel != null) {
            Panels.setLines(panel, info);
        }
    }
}
