/*
 * Lists what the running application exposes: the user preferences and one getter per controller.
 * The desktop controllers reach these through Application.instance inside their init, so that
 * instance must be set before any controller's init runs.
 */
package gephi;

import gephi.controller.AlgosController;
import gephi.controller.DatasourceController;
import gephi.controller.DynamicDataController;
import gephi.controller.GraphController;
import gephi.controller.ProjectController;
import gephi.controller.SpaceController;
import gephi.controller.WorkspaceController;
import gephi.ui.UserPreferences;

/**
 * What the application hands to its controllers: the preferences and every controller.
 */
public interface ApplicationType {

    /**
     * Source of the localized strings that controllers look up by key, such as perspective names
     * and the default workspace name.
     */
    public UserPreferences getUserPreferences();

    public ProjectController getProjectController();

    public WorkspaceController getWorkspaceController();

    public SpaceController getSpaceController();

    public GraphController getGraphController();

    public AlgosController getAlgosController();

    public DatasourceController getDatasourceController();

    public DynamicDataController getDynamicDataController();
}
