package gephi.ui.view;

import gephi.ui.mainframe.MenuBar;
import gephi.ui.mainframe.ToolBar;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A view of the main window: it builds its components, fills the menu bar and the tool bar, and
 * gives the dockable factory the components to dock, each under the name of its dock place.
 */
public abstract class View extends JPanel {

    private Map<String, JComponent> dockableComponents = new LinkedHashMap<String, JComponent>();

    public abstract void initDocking();

    public abstract void configureMenuBar(MenuBar menuBar);

    public abstract void configureToolBar(ToolBar toolBar);

    /**
     * Names a component to dock. The names are the places of the perspectives: "right" (graph
     * panel), "left" (projects), "left2" (spaces), "right.top.2" (algorithms), "right.top.3"
     * (filters), "bottom" (console).
     */
    protected void addDockableComponent(String name, JComponent component) {
        dockableComponents.put(name, component);
    }

    public Map<String, JComponent> getDockableComponents() {
        return dockableComponents;
    }
}
