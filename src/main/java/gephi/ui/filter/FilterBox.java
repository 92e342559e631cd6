/*
 * Builds the panel for one filter: its localized title and a state line on top, then the filter's
 * own panel in a vertical center column that can also hold a column chooser. Below them, the
 * Compute, Move to sub-space and Remove buttons hand the filter to the FilterController. The box
 * registers as a listener of its filter and updates the state line and the Move button on each
 * event, on the Swing event thread.
 */
package gephi.ui.filter;

import gephi.Application;
import gephi.controller.desktop.FilterController;
import gephi.controller.eventlistener.FilterEvent;
import gephi.controller.eventlistener.FilterListener;
import gephi.filters.DependentFilter;
import gephi.filters.Filter;
import gephi.ui.UserPreferences;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows one filter: its name and state, its panel, the column chooser of a dependent filter being
 * added under it, and the Compute, Move to sub-space and Remove buttons.
 */
public class FilterBox extends JPanel implements FilterListener {

    private Filter<?, ?> filter;
    /**
     * Starts as a single space so the state line keeps its height before the first event.
     */
    private JLabel stateLabel = new JLabel(" ");
    /**
     * Gets a vertical BoxLayout in the constructor, which stacks the filter's panel and the column
     * chooser wrapper.
     */
    private JPanel center = new JPanel();
    /**
     * The wrapper now in center for the column chooser, or null when none is shown.
     */
    private JPanel propertyUI;
    private JButton computeButton;
    private JButton moveButton;
    private JButton removeButton;

    public FilterBox(final FilterController controller, final Filter<?, ?> filter) {
        super(new BorderLayout());
        this.filter = filter;
        UserPreferences prefs = Application.instance.getUserPreferences();
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        JLabel title = new JLabel(getTitle(filter));
        title.setFont(title.getFont().deriveFont(Font.BOLD));
        JPanel north = new JPanel(new BorderLayout());
        north.add(title, BorderLayout.NORTH);
        north.add(stateLabel, BorderLayout.SOUTH);
        add(north, BorderLayout.NORTH);

        center.setLayout(new BoxLayout(center, BoxLayout.Y_AXIS));
        if (filter.getPanel() != null) {
            center.add(filter.getPanel());
        }
        add(center, BorderLayout.CENTER);

        computeButton = new JButton(prefs.getStringLocale("filterBox_compute"));
        computeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                controller.computeFilter(filter);
            }
        });
        moveButton = new JButton(prefs.getStringLocale("filterBox_moveToSubSpace"));
        // Move is enabled only once the filter has an output, and AFTER_COMPUTE checks this again.
        moveButton.setEnabled(filter.getOutput() != null);
        moveButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                controller.moveToSubSpace(filter);
            }
        });
        removeButton = new JButton(prefs.getStringLocale("filterBox_remove"));
        // A filter without a father cannot be removed from this box, and this state is set once
        // and not updated.
        removeButton.setEnabled(filter.getFather() != null);
        removeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                controller.removeFilter(filter);
            }
        });
        JPanel south = new JPanel(new FlowLayout(FlowLayout.LEFT));
        south.add(computeButton);
        south.add(moveButton);
        south.add(removeButton);
        add(south, BorderLayout.SOUTH);

        // Registering last means events reach the box only after all its components exist.
        filter.addFilterListener(this);
    }

    /**
     * The localized name of a filter, with the column of a dependent filter.
     */
    public static String getTitle(Filter<?, ?> filter) {
        String name = Application.instance.getUserPreferences().getStringLocale(filter.getNameKey());
        // The column is added only when a dependent filter already has its node parameter; a name
        // "N" with column title "C" gives "N (C)".
        if (filter instanceof DependentFilter && ((DependentFilter) filter).getNodeParameter() != null) {
            name += " (" + ((DependentFilter) filter).getNodeParameter().getTitle() + ")";
        }
        return name;
    }

    /**
     * Shows the column chooser of a dependent filter being added; null hides it.
     */
    public void showPropertyUI(JPanel panel) {
        // Removing the previous wrapper first keeps at most one chooser in the column.
        if (propertyUI != null) {
            center.remove(propertyUI);
        }
        propertyUI = null;
        if (panel != null) {
            propertyUI = new JPanel(new BorderLayout());
            propertyUI.add(new JLabel(Application.instance.getUserPreferences().getStringLocale("filterBox_chooseColumn")), BorderLayout.NORTH);
            propertyUI.add(panel, BorderLayout.CENTER);
            center.add(propertyUI);
        }
        // After children change, revalidate makes Swing redo the layout and repaint clears what
        // was drawn before.
        center.revalidate();
        center.repaint();
    }

    public void filterChanged(final FilterEvent event) {
        // The change is posted to the event dispatch thread, so the labels and buttons are updated
        // there whatever thread fires the event.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                UserPreferences prefs = Application.instance.getUserPreferences();
                // Only these three event types change the box; any other type leaves it as it is.
                switch (event.getType()) {
                    case BEFORE_COMPUTE:
                        stateLabel.setForeground(Color.DARK_GRAY);
                        stateLabel.setText(prefs.getStringLocale("filterBox_state_computing"));
                        break;
                    case AFTER_COMPUTE:
                        stateLabel.setForeground(Color.DARK_GRAY);
                        // The localized message is a format string filled with the filter's output
                        // count.
                        stateLabel.setText(String.format(prefs.getStringLocale("filterBox_state_computed"), filter.countOutput()));
                        moveButton.setEnabled(filter.getOutput() != null);
                        filter.refreshPanel();
                        break;
                    case INVALID:
                        stateLabel.setForeground(Color.RED);
                        stateLabel.setText(prefs.getStringLocale("filterBox_state_invalid"));
                        break;
                }
            }
        });
    }
}
