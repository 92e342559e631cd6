package gephi.ui.mainframe;

import java.awt.Component;

import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * The main tool bar. Views add their buttons to it through configureToolBar.
 */
public class ToolBar extends JToolBar {

    public ToolBar() {
        setFloatable(false);
    }

    /**
     * Selects the first toggle button of the bar, if any.
     */
    public void selectFirstButton() {
        for (Component c : getComponents()) {
            if (c instanceof JToggleButton) {
                ((JToggleButton) c).setSelected(true);
                return;
            }
        }
    }
}
