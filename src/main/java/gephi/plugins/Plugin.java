package gephi.plugins;

import gephi.controller.eventlistener.SpaceListener;

import javax.swing.JMenu;

/**
 * A plugin, found through java.util.ServiceLoader in the jars of ./plugins (a jar names its
 * classes in META-INF/services/gephi.plugins.Plugin). A plugin may also be a gephi.ui.view.View,
 * whose components the main window docks.
 */
public interface Plugin {

    /**
     * Called once the controllers exist, before they are initialised.
     */
    public void init();

    /**
     * The menu the plugin adds to the menu bar, or null.
     */
    public JMenu getMenu();

    /**
     * The listener that receives the space events, or null.
     */
    public SpaceListener getSpaceListener();
}
