/*
 * Builds and runs the single main window, created on first use by getInstance. The controller
 * setters must run before initBaseUi, because getControllers reads the fields as they stand at
 * call time. initBaseUi builds the window on the event thread and waits for it to finish: each
 * controller adds its menus and tool bar buttons, the parts are laid out and sized from the user
 * preferences, and the view controller docks its default perspective into the viewport. Closing
 * the window goes through exit, which asks the project controller first, then tells every
 * controller and saves the window placement before the process ends.
 */
package gephi.ui.mainframe;

import gephi.Application;
import gephi.controller.AlgosController;
import gephi.controller.Controller;
import gephi.controller.DynamicDataController;
import gephi.controller.GraphController;
import gephi.controller.SpaceController;
import gephi.controller.WorkspaceController;
import gephi.controller.desktop.DesktopProjectController;
import gephi.controller.desktop.DesktopViewController;
import gephi.controller.desktop.FilterController;
import gephi.plugins.Plugin;
import gephi.plugins.PluginManager;
import gephi.ui.UserPreferences;
import gephi.ui.docking.MyDockableFactory;
import gephi.ui.view.View;
import gephi.utils.progress.ProgressManager;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.flexdock.view.Viewport;

/**
 * The main window: the menu bar, the tool bar, the docked views and the status bar. It holds the
 * controllers the entry class gives it and the main progress manager.
 */
public class MainFrame extends JFrame {

    /**
     * Created on the first getInstance call; the method is synchronized, so two threads can't each
     * create a frame.
     */
    private static MainFrame instance;
    /**
     * Created with the frame, so getMainProgressManager works before initBaseUi has run.
     */
    private ProgressManager mainProgressManager;
    private ToolBar toolBar;
    private StatusBar statusBar;
    private Viewport viewport;
    //Controllers
    private DesktopViewController viewController;
    /**
     * These fields stay null until their setters are called; getControllers copies them into its
     * list as they are at that moment.
     */
    private GraphController graphController;
    private DesktopProjectController projectController;
    private WorkspaceController workspaceController;
    private SpaceController spaceController;
    private AlgosController algosController;
    private FilterController filterController;
    private DynamicDataController dynamicDataController;

    public static synchronized MainFrame getInstance() {
        if (instance == null) {
            instance = new MainFrame();
        }
        return instance;
    }

    /**
     * Builds only the parts that other code may ask for early (progress manager, tool bar,
     * viewport); the menu bar, status bar and layout are added in initBaseUi.
     */
    private MainFrame() {
        mainProgressManager = new ProgressManager();
        toolBar = new ToolBar();
        viewport = new Viewport();
        // The window doesn't close by itself: windowClosing calls exit, which leaves the program
        // running if closing the project is refused.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });
    }

    /**
     * Registers the components of the plugins that are views, so they are docked with the others.
     */
    public void initPluginUi() {
        // A plugin that is also a View first sets up its own docking, and then its components are
        // registered with the dock factory; plugins of other kinds are skipped.
        for (Plugin p : PluginManager.instance.getPlugins()) {
            if (p instanceof View) {
                ((View) p).initDocking();
                MyDockableFactory.getInstance().registerComponentsFromViews((View) p);
            }
        }
    }

    /**
     * Builds the menu bar and the tool bar from the controllers, docks the views in the default
     * perspective and shows the window where the preferences place it.
     */
    public void initBaseUi() {
        // All Swing work happens inside this Runnable, which runs on the event dispatch thread.
        Runnable r = new Runnable() {

            public void run() {
                UserPreferences prefs = Application.instance.getUserPreferences();
                setTitle(prefs.getStringLocale("mainFrame_title"));
                statusBar = new StatusBar();
                MenuBar menuBar = new MenuBar();
                // Every controller adds to the menu bar before showMenus is called and the bar is
                // installed.
                for (Controller c : getControllers()) {
                    c.configureMenuBar(menuBar);
                }
                menuBar.showMenus();
                setJMenuBar(menuBar);
                // Tool bar buttons are added in the same controller order as the menus, so
                // getControllers decides their order on the bar.
                for (Controller c : getControllers()) {
                    c.configureToolBar(toolBar);
                }
                // Selects the first toggle button any controller added, if there is one.
                toolBar.selectFirstButton();

                getContentPane().add(toolBar, BorderLayout.NORTH);
                getContentPane().add(viewport, BorderLayout.CENTER);
                getContentPane().add(statusBar, BorderLayout.SOUTH);
                setBounds(prefs.getJFrame_positionX(), prefs.getJFrame_positionY(),
                        prefs.getJFrame_width(), prefs.getJFrame_height());
                // The extended state (for example maximized) is applied after the stored bounds,
                // so those bounds are what the window returns to when restored.
                setExtendedState(prefs.getJFrame_state());
                setVisible(true);
                // Runs last, after the viewport is in the content pane and the frame is visible;
                // it needs setViewController to have been called.
                viewController.loadDefaultPerspective(viewport);
            }
        };
        try {
            // Blocks the caller until the window is built; called from the event thread itself it
            // throws an Error, and any checked failure is rethrown as a RuntimeException.
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The controllers that fill the menu bar and the tool bar and are told of the exit.
     */
    private List<Controller> getControllers() {
        // A new list on each call, in a fixed order: project, workspace, space, graph, algorithms,
        // filter, dynamic data, then the application's data source controller. Menus, tool bar
        // buttons and exit notices all follow this order.
        List<Controller> list = new ArrayList<Controller>();
        list.add(projectController);
        list.add(workspaceController);
        list.add(spaceController);
        list.add(graphController);
        list.add(algosController);
        list.add(filterController);
        list.add(dynamicDataController);
        list.add(Application.instance.getDatasourceController());
        return list;
    }

    /**
     * Closes the project (the user may cancel and the program keeps running), ends every
     * controller, stores the preferences with the window's place, and quits.
     */
    public void exit() {
        // When closeProject returns false, nothing is notified or saved and the method returns.
        if (!projectController.closeProject()) {
            return;
        }
        for (Controller c : getControllers()) {
            c.onExiting();
        }
        UserPreferences prefs = Application.instance.getUserPreferences();
        // The state is always stored, but position and size only in the NORMAL state, so a
        // maximized window keeps its last normal bounds for the next start.
        prefs.setJFrame_state(getExtendedState());
        if (getExtendedState() == NORMAL) {
            prefs.setJFrame_positionX(getX());
            prefs.setJFrame_positionY(getY());
            prefs.setJFrame_width(getWidth());
            prefs.setJFrame_height(getHeight());
        }
        prefs.write();
        // Ends the JVM only after the preferences are written.
        System.exit(0);
    }

    public ProgressManager getMainProgressManager() {
        return mainProgressManager;
    }

    public ToolBar getToolBar() {
        return toolBar;
    }

    public Viewport getViewport() {
        return viewport;
    }

    public DesktopViewController getViewController() {
        return viewController;
    }

    public void setViewController(DesktopViewController viewController) {
        this.viewController = viewController;
    }

    public void setGraphController(GraphController graphController) {
        this.graphController = graphController;
    }

    public void setProjectController(DesktopProjectController projectController) {
        this.projectController = projectController;
    }

    public void setWorkspaceController(WorkspaceController workspaceController) {
        this.workspaceController = workspaceController;
    }

    public SpaceController getSpaceController() {
        return spaceController;
    }

    public void setSpaceController(SpaceController spaceController) {
        this.spaceController = spaceController;
    }

    public void setAlgosController(AlgosController algosController) {
        this.algosController = algosController;
    }

    public FilterController getFilterController() {
        return filterController;
    }

    public void setFilterController(FilterController filterController) {
        this.filterController = filterController;
    }

    public void setDynamicDataController(DynamicDataController dynamicDataController) {
        this.dynamicDataController = dynamicDataController;
    }
}
