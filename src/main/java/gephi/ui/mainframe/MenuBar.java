/*
 * Builds the application's menu bar from menus registered with a string key and a numeric
 * position, then attaches them in position order. The constructor registers the File, Edit,
 * plugin, Window and Help menus, and other code may register more with addMenu. Nothing appears on
 * the bar until showMenus sorts the list and adds each menu. Later, createPerspectiveMenu and
 * createViewMenu append submenus to the Window menu on the Swing event thread. The view submenu
 * keeps its check boxes in step with each view's docking state through a pair of listeners.
 */
package gephi.ui.mainframe;

import gephi.Application;
import gephi.controller.desktop.DesktopViewController;
import gephi.plugins.PluginManager;
import gephi.ui.IconLoader;
import gephi.ui.ResourceAction;
import gephi.ui.UserPreferences;
import gephi.ui.dialog.AboutDialog;
import gephi.ui.dialog.OptionDialog.OptionDialog;
import gephi.ui.docking.MyDockableFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.flexdock.docking.Dockable;
import org.flexdock.docking.DockingManager;
import org.flexdock.docking.event.DockingEvent;
import org.flexdock.docking.event.DockingListener;
import org.flexdock.perspective.PerspectiveManager;

public class MenuBar extends JMenuBar {

    /**
     * Menu and item labels below are looked up through this object by resource key.
     */
    private UserPreferences prefs = Application.instance.getUserPreferences();
    /**
     * Key-to-menu index used by getMenu. A later addMenu with the same key replaces the earlier
     * entry here, while the menus list keeps both.
     */
    private Map<String, JMenu> menuMap = new HashMap<String, JMenu>();
    //Menus
    private JMenu fileMenu;
    private JMenu editMenu;
    private JMenu windowMenu;
    private JMenuItem resetPerspectiveItem;
    private JMenu helpMenu;
    private JMenuItem contentMenuItem;
    private JMenuItem aboutMenuItem;
    //List
    private List<OrderedMenu> menus = new ArrayList<OrderedMenu>();

    //Private class
    private class OrderedMenu implements Comparable<OrderedMenu> {

        private JMenu menu;
        private String key;
        private Integer position;

        public OrderedMenu(JMenu menu, String key, int position) {
            this.menu = menu;
            this.key = key;
            this.position = position;
        }

        public int compareTo(OrderedMenu o) {
            return this.position.compareTo(o.position);
        }
    }

    public MenuBar() {
        initBaseMenu();
    }

    public JMenu getMenu(String key) {
        return menuMap.get(key);
    }

    /**
     * Registers without attaching: the menu shows only once showMenus runs. Positions need not be
     * contiguous; the base menus use 1, 2, 50 and up, 98 and 99, which leaves gaps for callers
     * such as the dynamic view's menu at 14.
     */
    public void addMenu(String key, JMenu menu, int position) {
        menuMap.put(key, menu);

        OrderedMenu oMenu = new OrderedMenu(menu, key, position);
        menus.add(oMenu);
    }

    public void showMenus() {
        // Collections.sort is stable, so menus with equal positions keep their registration order.
        // Example: File 1, Edit 2, a menu at 14, plugins at 50 and 51, Window 98 and Help 99
        // appear left to right in that order.
        Collections.sort(menus);
        for (OrderedMenu m : menus) {
            add(m.menu);
        }
    }

    private void initBaseMenu() {
        //File Menu
        fileMenu = new JMenu(prefs.getStringLocale("main_fileMenu"));
        addMenu("main_fileMenu", fileMenu, 1);

        //Edit Menus
        editMenu = new JMenu();
        windowMenu = new JMenu();
        resetPerspectiveItem = new JMenuItem();
        helpMenu = new JMenu();
        contentMenuItem = new JMenuItem();

        //About action
        ResourceAction aboutAction = new ResourceAction("helpMenu_about") {

            @Override
            public void actionPerformed(ActionEvent e) {
                AboutDialog d = new AboutDialog(prefs.getStringLocale("helpMenu_about"));
                d.setVisible(true);
            }
        };
        aboutMenuItem = new JMenuItem(aboutAction);


        //MainMenu
        editMenu.setText(prefs.getStringLocale("main_editMenu"));
        JMenuItem preferencesItem = new JMenuItem(new ResourceAction("editMenu_preferences") {

            @Override
            public void actionPerformed(ActionEvent e) {
                OptionDialog d = new OptionDialog();
                d.setVisible(true);
            }
        });
        editMenu.add(preferencesItem);
        addMenu("main_editMenu", editMenu, 2);

        //Plugins Menu
        int pluginPos = 50;
        for (JMenu m : PluginManager.instance.getPluginMenus()) {
            addMenu("", m, pluginPos);
            pluginPos++;
        }

        windowMenu.setText(prefs.getStringLocale("main_windowMenu"));
        resetPerspectiveItem.setText(prefs.getStringLocale("windowMenu_resetItem"));
        windowMenu.add(resetPerspectiveItem);
        // Resets the perspective manager's layout, then asks it to display the dockables
        // registered under these three ids.
        resetPerspectiveItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                PerspectiveManager.getInstance().reset();
                PerspectiveManager.getInstance().display(DockingManager.getDockable("right.top.2"));
                PerspectiveManager.getInstance().display(DockingManager.getDockable("right.top.3"));
                PerspectiveManager.getInstance().display(DockingManager.getDockable("left2"));
            }
        });
        // The separator divides the reset item from the submenus that createPerspectiveMenu and
        // createViewMenu append after it.
        windowMenu.addSeparator();
        addMenu("main_windowMenu", windowMenu, 98);

        //Help Menu
        helpMenu.setText(prefs.getStringLocale("main_helpMenu"));
        contentMenuItem.setText(prefs.getStringLocale("helpMenu_contents"));
        contentMenuItem.setIcon(IconLoader.getInstance().getIconResourcePNG("helpMenu_contents"));
        helpMenu.add(contentMenuItem);
        aboutMenuItem.setText(prefs.getStringLocale("helpMenu_about"));
        helpMenu.add(aboutMenuItem);
        addMenu("main_helpMenu", helpMenu, 99);
    }

    /**
     * Builds one item per perspective name from the main frame's view controller, so the frame and
     * its controller must exist when this is called. The submenu is attached through invokeLater,
     * so the Window menu changes on the event dispatch thread. Each call appends another submenu.
     */
    public void createPerspectiveMenu() {
        final JMenu menu = new JMenu(prefs.getStringLocale("windowMenu_perspectiveMenu"));

        final DesktopViewController viewController = MainFrame.getInstance().getViewController();
        String[] perpTab = viewController.getPerspectives();

        for (final String p : perpTab) {
            JMenuItem mi = new JMenuItem(p);
            mi.addActionListener(new ActionListener() {

                // Each listener captures its own final name p and passes it to loadPerspective
                // when selected.
                public void actionPerformed(ActionEvent e) {
                    viewController.loadPerspective(p);
                }
            });
            menu.add(mi);
        }

        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                windowMenu.add(menu);
            }
        });
    }

    /**
     * Adds one check box per view name except excluded names. Each box starts checked if that view
     * is docked when the menu is built. The submenu is attached later on the event dispatch
     * thread.
     */
    public void createViewMenu() {
        final JMenu menu = new JMenu(prefs.getStringLocale("windowMenu_viewMenu"));
        final String[] viewNameTab = MyDockableFactory.getInstance().getViewsName();

        List<String> excludeList = new ArrayList<String>();
        excludeList.add("right");
        int size = viewNameTab.length;

        for (int i = 0; i < size; i++) {
            // Excluded names get no item.
            if (!excludeList.contains(viewNameTab[i])) {
                Dockable d = MyDockableFactory.getInstance().getDockable(viewNameTab[i]);
                boolean shown = DockingManager.isDocked(d);
                JCheckBoxMenuItem mi = new JCheckBoxMenuItem(viewNameTab[i], shown);
                // The two listeners form a loop: clicking toggles the dockable, and the resulting
                // docking or undocking event sets the box to match. The box therefore also follows
                // docking changes not made through this menu.
                mi.addActionListener(new ViewCheckMenuItemListener(d));
                d.addDockingListener(new ViewCheckDockingListener(mi));
                menu.add(mi);
            }
        }

        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                windowMenu.add(menu);
            }
        });
    }

    /**
     * Acts on the dockable's current docked state rather than on the check box, so each click
     * flips it: a docked view is closed and an undocked one is displayed.
     */
    private static class ViewCheckMenuItemListener implements ActionListener {

        private Dockable d;

        public ViewCheckMenuItemListener(Dockable d) {
            this.d = d;
        }

        public void actionPerformed(ActionEvent e) {
            if (DockingManager.isDocked(d)) {
                DockingManager.close(d);
            } else {
                DockingManager.display(d);
            }
        }
    }

    /**
     * Only the two completion callbacks touch the box: docking sets it and undocking clears it.
     * Cancelled drags and the started events leave it as it is.
     */
    private static class ViewCheckDockingListener implements DockingListener {

        JCheckBoxMenuItem mi;

        public ViewCheckDockingListener(JCheckBoxMenuItem mi) {
            this.mi = mi;
        }

        public void dockingComplete(DockingEvent evt) {
            mi.setSelected(true);
        }

        public void dockingCanceled(DockingEvent evt) {
        }

        public void dragStarted(DockingEvent evt) {
        }

        public void dropStarted(DockingEvent evt) {
        }

        public void undockingComplete(DockingEvent evt) {
            mi.setSelected(false);
        }

        public void undockingStarted(DockingEvent evt) {
        }
    }
}
