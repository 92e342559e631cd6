/*
 * Creates the graph panel once, as a field, and in init docks it under the "right" key through an
 * anonymous View registered with the dockable factory. Init also subscribes the panel's engine to
 * space events. It adds a workspace listener that clears the engine's space whenever no workspace
 * is current. Init reads the space and workspace controllers from Application.instance, so both
 * must exist before it runs.
 */
package gephi.controller.desktop;

import gephi.Application;
import gephi.controller.GraphController;
import gephi.controller.eventlistener.WorkspaceEvent;
import gephi.controller.eventlistener.WorkspaceListener;
import gephi.model.GraphConfig;
import gephi.ui.docking.MyDockableFactory;
import gephi.ui.mainframe.MenuBar;
import gephi.ui.mainframe.ToolBar;
import gephi.ui.view.View;
import gephi.visualization.GraphPanel;
import gephi.visualization.opengl.AbstractEngine;

/**
 * Graph controller for the desktop UI. It docks the graph panel at the "right" place and makes its
 * engine follow the selected space.
 */
public class DesktopGraphController implements GraphController {

    private GraphConfig defaultGraphConfig = new GraphConfig();
    private GraphPanel graphPanel = new GraphPanel();

    public void init() {
        View view = new View() {

            private static final long serialVersionUID = 1L;

            @Override
            public void initDocking() {
                // The perspectives split the other views around this "right" key.
                addDockableComponent("right", graphPanel);
            }

            @Override
            public void configureMenuBar(MenuBar menuBar) {
            }

            @Override
            public void configureToolBar(ToolBar toolBar) {
            }
        };
        // Docking comes before registration, so the panel is already under "right" when the
        // factory reads the view's components.
        view.initDocking();
        MyDockableFactory.getInstance().registerComponentsFromViews(view);
        Application.instance.getSpaceController().addSpaceListener(getEngine());
        // With no workspace left (a closed project), the panel shows nothing.
        Application.instance.getWorkspaceController().addWorkspaceListener(new WorkspaceListener() {

            public void workspaceChanged(WorkspaceEvent event) {
                if (Application.instance.getWorkspaceController().getCurrentWorkspace() == null) {
                    getEngine().setSpace(null);
                }
            }
        });
    }

    public GraphConfig getDefaultGraphConfig() {
        return defaultGraphConfig;
    }

    public GraphPanel getGraphPanel() {
        return graphPanel;
    }

    public AbstractEngine getEngine() {
        // Asks the panel each time instead of caching, so this always returns the engine the panel
        // currently holds.
        return graphPanel.getEngine();
    }

    public void configureMenuBar(MenuBar menubar) {
    }

    public void configureToolBar(ToolBar toolbar) {
    }

    public void onExiting() {
    }
}
