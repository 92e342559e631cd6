/*
 * Adds a menu with two actions: one opens the data source dialog, the other the commit history
 * dialog. Both actions start disabled and are toggled by project events. They live in the view's
 * ActionMap under ActionType keys, and configureMenuBar puts them into a menu registered at
 * position 14. projectChanged enables them on ADD events and disables them on DELETE events.
 * Because the menu items are built from the same Action objects, toggling an action enables or
 * disables its item too.
 */
package gephi.ui.view;

import gephi.Application;
import gephi.controller.eventlistener.ProjectEvent;
import gephi.controller.eventlistener.ProjectListener;
import gephi.ui.ResourceAction;
import gephi.ui.UserPreferences;
import gephi.ui.dialog.DatasourceDialog.CommitHistoryPanel;
import gephi.ui.dialog.DatasourceDialog.DatasourceDialog;
import gephi.ui.dialog.GenericOptionDialog;
import gephi.ui.mainframe.MenuBar;
import gephi.ui.mainframe.ToolBar;

import java.awt.event.ActionEvent;

import javax.swing.ActionMap;
import javax.swing.JMenu;

public class DynamicView extends View implements ProjectListener {

    public enum ActionType {

        MENU,
        MENU_PANEL,
        MENU_ENABLE,
        MENU_HISTORY,
        HISTORY_REFRESH
    }

    private static final long serialVersionUID = 1L;

    public DynamicView() {
        super();
        createActions();
    }

    @Override
    public void initDocking() {
    }

    /**
     * Registers actions under MENU_PANEL and MENU_HISTORY and leaves both disabled until
     * projectChanged receives an ADD event.
     */
    private void createActions() {
        ActionMap actions = getActionMap();
        // Each selection starts a new thread that constructs and shows the dialog, so
        // actionPerformed returns without waiting for it.
        actions.put(ActionType.MENU_PANEL, new ResourceAction("dynamicView_menu_datasources") {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent ev) {
                new Thread(new Runnable() {

                    public void run() {
                        DatasourceDialog datasourceDialog = new DatasourceDialog();
                        datasourceDialog.setVisible(true);
                    }
                }).start();
            }
        });

        // Follows the same thread pattern, wrapping the commit history panel in a generic option
        // dialog with a localized title.
        actions.put(ActionType.MENU_HISTORY, new ResourceAction("dynamicView_menu_history") {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent ev) {
                new Thread(new Runnable() {

                    public void run() {
                        UserPreferences prefs = Application.instance.getUserPreferences();
                        new GenericOptionDialog(new CommitHistoryPanel(), prefs.getStringLocale("dynamicView_historyDialog_title")).setVisible(true);
                    }
                }).start();
            }
        });

        // Disable actions
        actions.get(ActionType.MENU_PANEL).setEnabled(false);
        actions.get(ActionType.MENU_HISTORY).setEnabled(false);
    }

    @Override
    public void configureMenuBar(MenuBar menuBar) {
        ActionMap actions = getActionMap();
        UserPreferences prefs = Application.instance.getUserPreferences();

        JMenu spaceMenu = new JMenu(prefs.getStringLocale("dynamicView_menu"));
        spaceMenu.add(actions.get(ActionType.MENU_PANEL));
        spaceMenu.add(actions.get(ActionType.MENU_HISTORY));
        // Position 14 places this menu after Edit (2) and before the plugin menus (50 and up) once
        // MenuBar.showMenus sorts the bar. The key lets other code fetch it with getMenu.
        menuBar.addMenu("commitView_menu", spaceMenu, 14);
    }

    @Override
    public void configureToolBar(ToolBar toolBar) {
    }

    /**
     * Other event types leave the actions as they are, and a repeated ADD or DELETE just sets the
     * same state again.
     */
    public void projectChanged(ProjectEvent event) {
        switch (event.getType()) {
            case ADD:
                getActionMap().get(ActionType.MENU_PANEL).setEnabled(true);
                getActionMap().get(ActionType.MENU_HISTORY).setEnabled(true);
                break;
            case DELETE:
                getActionMap().get(ActionType.MENU_PANEL).setEnabled(false);
                getActionMap().get(ActionType.MENU_HISTORY).setEnabled(false);
                break;
        }
    }
}
