package gephi.ui.docking;

import gephi.Application;
import gephi.ui.view.View;

import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;

import org.flexdock.docking.Dockable;
import org.flexdock.docking.DockableFactory;
import org.flexdock.docking.DockingConstants;
import org.flexdock.docking.DockingManager;

/**
 * Makes the FlexDock dockables of the views' components and finds them by name. A dockable's name
 * is its place in the perspectives ("left", "right.top.2", ...); its title is the localized
 * "dockable_" + name key.
 */
public class MyDockableFactory implements DockableFactory {

    private static MyDockableFactory instance;
    private Map<String, Dockable> dockables = new LinkedHashMap<String, Dockable>();

    public static synchronized MyDockableFactory getInstance() {
        if (instance == null) {
            instance = new MyDockableFactory();
        }
        return instance;
    }

    public void registerComponentsFromViews(View view) {
        for (Map.Entry<String, JComponent> e : view.getDockableComponents().entrySet()) {
            String name = e.getKey();
            org.flexdock.view.View dockable = new org.flexdock.view.View(name,
                    Application.instance.getUserPreferences().getStringLocale("dockable_" + name));
            dockable.setContentPane(e.getValue());
            dockable.addAction(DockingConstants.CLOSE_ACTION);
            DockingManager.registerDockable((Dockable) dockable);
            dockables.put(name, dockable);
        }
    }

    /**
     * The names of the registered dockables, in the order of their registration.
     */
    public String[] getViewsName() {
        return dockables.keySet().toArray(new String[0]);
    }

    public Dockable getDockable(String name) {
        return dockables.get(name);
    }

    public Component getDockableComponent(String name) {
        Dockable d = dockables.get(name);
        return d == null ? null : d.getComponent();
    }
}
