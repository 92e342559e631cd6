package gephi.filters.user;

import gephi.filters.Filter;
import gephi.filters.NodeSet;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * The info filters: they pass their input on and show lines of counts computed from it. The type
 * argument is the input class, which FilterFactory reads from the superclass of each filter.
 */
public abstract class InfoFilter<T extends NodeSet> extends Filter<T, T> {

    private List<String> info = new ArrayList<String>();
    private JPanel panel;

    public InfoFilter(Class<T> type) {
        super(type, type);
    }

    /**
     * The lines shown for this input.
     */
    protected abstract List<String> info(T input);

    public void compute() {
        info = info(input);
        setOutput(input);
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
