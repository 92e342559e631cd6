/*
 * Checks that a plugin jar placed in ./plugins is picked up by a fresh PluginManager. The test
 * writes a jar holding a META-INF/services entry for gephi.plugins.Plugin that names the nested
 * TestPlugin, together with that class's bytes, and then calls init. A MenuBar built afterwards
 * must show the plugin's menu, and a DesktopSpaceController given the manager's space listeners
 * must pass a fired event to the plugin. The static PluginManager.instance is swapped for the test
 * and restored in finally, which also deletes the jar, and the directory if the test made it.
 */
package gephi.plugins;

import static org.junit.Assert.*;

import gephi.TestApp;
import gephi.controller.desktop.DesktopSpaceController;
import gephi.controller.eventlistener.SpaceEvent;
import gephi.controller.eventlistener.SpaceListener;
import gephi.ui.mainframe.MenuBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.JMenu;

import org.junit.Test;

public class PluginManagerTest {

    public static class TestPlugin implements Plugin, SpaceListener {

        /**
         * The assertions read these statics rather than the instance the manager creates, so they
         * pass only if that instance shares this class's statics.
         */
        static JMenu menu = new JMenu("Greffon");
        /**
         * Last event given to spaceChanged; null until one arrives.
         */
        static SpaceEvent received;

        public void init() {
        }

        public JMenu getMenu() {
            return menu;
        }

        public SpaceListener getSpaceListener() {
            return this;
        }

        public void spaceChanged(SpaceEvent event) {
            received = event;
        }
    }

    @Test
    public void jarInPluginsDirectoryBringsMenuAndSpaceListener() throws Exception {
        TestApp.start();
        File dir = new File("./plugins");
        // mkdir gives false when the directory already exists, so finally deletes it only if this
        // test created it.
        boolean made = dir.mkdir();
        File jar = new File(dir, "test-plugin.jar");
        // getName uses $ for a nested class, so this gives
        // gephi/plugins/PluginManagerTest$TestPlugin.class, the path the class has on the
        // classpath and in the jar.
        String classFile = TestPlugin.class.getName().replace('.', '/') + ".class";
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new JarEntry("META-INF/services/gephi.plugins.Plugin"));
        out.write(TestPlugin.class.getName().getBytes());
        out.putNextEntry(new JarEntry(classFile));
        out.write(getClass().getResourceAsStream("/" + classFile).readAllBytes());
        out.close();
        // Kept so that finally can put back the manager the rest of the test application uses.
        PluginManager former = PluginManager.instance;
        try {
            PluginManager.instance = new PluginManager();
            PluginManager.instance.init();
            MenuBar bar = new MenuBar();
            bar.showMenus();
            assertSame(TestPlugin.menu, bar.getMenu(2));

            DesktopSpaceController spaceController = new DesktopSpaceController();
            PluginManager.instance.addSpaceListeners(spaceController);
            // Null arguments are enough because only the event type is checked.
            spaceController.fireSpaceEvent(null, null, SpaceEvent.Type.SELECTED);
            assertEquals(SpaceEvent.Type.SELECTED, TestPlugin.received.getType());
        } finally {
            PluginManager.instance = former;
            jar.delete();
            if (made) {
                dir.delete();
            }
        }
    }
}
