package gephi.controller.desktop;

import gephi.Application;
import gephi.controller.ViewController;
import gephi.ui.UserPreferences;
import gephi.ui.docking.MyDockableFactory;
import gephi.ui.mainframe.MainFrame;
import gephi.ui.mainframe.MenuBar;

import java.util.Arrays;
import java.util.List;

import org.flexdock.docking.DockingConstants;
import org.flexdock.docking.DockingManager;
import org.flexdock.docking.DockingPort;
import org.flexdock.perspective.LayoutSequence;
import org.flexdock.perspective.Perspective;
import org.flexdock.perspective.PerspectiveFactory;
import org.flexdock.perspective.PerspectiveManager;

/**
 * Sets up FlexDock and the perspectives: where each docked view goes (a split's ratio is the
 * share of its left or upper side). The default perspective
 * shows every view around the graph panel ("right"); the graph perspective keeps the graph panel,
 * the spaces and the console.
 */
public class DesktopViewController implements ViewController {

    public static final String DEFAULT_PERSPECTIVE = "perspective_default";
    public static final String GRAPH_PERSPECTIVE = "perspective_graph";
    private static final String[] PERSPECTIVES = {DEFAULT_PERSPECTIVE, GRAPH_PERSPECTIVE};

    public void init() {
        DockingManager.setFloatingEnabled(false);
        DockingManager.setAutoPersist(false);
        DockingManager.setDockableFactory(MyDockableFactory.getInstance());
        PerspectiveManager.setFactory(new PerspectiveFactory() {

            public Perspective getPerspective(String id) {
                return createPerspective(id);
            }
        });
        PerspectiveManager.getInstance().setCurrentPerspective(DEFAULT_PERSPECTIVE, true);
    }

    /**
     * Docks the views in the viewport of the main window, in the default perspective.
     */
    public void loadDefaultPerspective(DockingPort viewport) {
        PerspectiveManager.getInstance().reset(viewport);
    }

    /**
     * Adds the perspective and view submenus to the Window menu, once every view is docked.
     */
    public void viewsLoaded() {
        MenuBar menuBar = (MenuBar) MainFrame.getInstance().getJMenuBar();
        menuBar.createPerspectiveMenu();
        menuBar.createViewMenu();
    }

    /**
     * The localized names of the perspectives.
     */
    public String[] getPerspectives() {
        UserPreferences prefs = Application.instance.getUserPreferences();
        String[] names = new String[PERSPECTIVES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = prefs.getStringLocale(PERSPECTIVES[i]);
        }
        return names;
    }

    public void loadPerspective(String name) {
        int i = Arrays.asList(getPerspectives()).indexOf(name);
        PerspectiveManager.getInstance().loadPerspective(PERSPECTIVES[i], (DockingPort) MainFrame.getInstance().getViewport());
    }

    private Perspective createPerspective(String id) {
        UserPreferences prefs = Application.instance.getUserPreferences();
        Perspective perspective = new Perspective(id, prefs.getStringLocale(id));
        LayoutSequence seq = perspective.getInitialSequence(true);
        seq.add("right");
        if (id.equals(DEFAULT_PERSPECTIVE)) {
            seq.add("left", "right", DockingConstants.WEST_REGION, 0.2f);
            seq.add("left2", "left", DockingConstants.SOUTH_REGION, 0.5f);
            seq.add("right.top.2", "right", DockingConstants.EAST_REGION, 0.7f);
            seq.add("right.top.3", "right.top.2", DockingConstants.CENTER_REGION, -1f);
            //Views from plugins go with the algorithms and filters
            List<String> baseViews = Arrays.asList("right", "left", "left2", "right.top.2", "right.top.3", "bottom");
            for (String name : MyDockableFactory.getInstance().getViewsName()) {
                if (!baseViews.contains(name)) {
                    seq.add(name, "right.top.2", DockingConstants.CENTER_REGION, -1f);
                }
            }
        } else {
            seq.add("left2", "right", DockingConstants.WEST_REGION, 0.2f);
        }
        seq.add("bottom", "right", DockingConstants.SOUTH_REGION, 0.8f);
        return perspective;
    }
}
