/*
 * Builds one class loader over the .jar files of the plugins directory, resolved against the
 * working directory, with the application's loader as parent, and creates every Plugin provider it
 * finds. The program then calls init, collects menus through getPluginMenus and registers
 * listeners with addSpaceListeners, all over the list filled by the constructor. The static
 * instance field is not set in this code.
 */
package gephi.plugins;

import gephi.controller.SpaceController;
import gephi.controller.eventlistener.SpaceListener;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import javax.swing.JMenu;

/**
 * Loads the plugins of the jars in ./plugins and hands their menus and space listeners to the
 * program.
 */
public class PluginManager {

    public static PluginManager instance;
    private List<Plugin> plugins = new ArrayList<Plugin>();

    public PluginManager() {
        // listFiles returns null when the directory is missing or is not a directory, leaving the
        // plugin list empty.
        File[] jars = new File("./plugins").listFiles();
        if (jars == null) {
            return;
        }
        List<URL> urls = new ArrayList<URL>();
        for (File jar : jars) {
            // The suffix test is case-sensitive, so a file ending in .JAR is skipped.
            if (jar.getName().endsWith(".jar")) {
                try {
                    urls.add(jar.toURI().toURL());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }
        // With no jars the URL list is empty, and only providers visible to the parent loader are
        // found.
        ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), PluginManager.class.getClassLoader());
        // Iterating the ServiceLoader creates each provider; a provider that cannot be loaded
        // throws ServiceConfigurationError, which is not caught here.
        for (Plugin p : ServiceLoader.load(Plugin.class, loader)) {
            System.out.println("Plugin: " + p.getClass().getName());
            plugins.add(p);
        }
    }

    public void init() {
        for (Plugin p : plugins) {
            p.init();
        }
    }

    public List<Plugin> getPlugins() {
        return plugins;
    }

    public Iterable<JMenu> getPluginMenus() {
        List<JMenu> menus = new ArrayList<JMenu>();
        for (Plugin p : plugins) {
            if (p.getMenu() != null) {
                menus.add(p.getMenu());
            }
        }
        return menus;
    }

    public void addSpaceListeners(SpaceController spaceController) {
        for (Plugin p : plugins) {
            SpaceListener l = p.getSpaceListener();
            if (l != null) {
                spaceController.addSpaceListener(l);
            }
        }
    }
}
