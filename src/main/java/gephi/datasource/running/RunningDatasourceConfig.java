package gephi.datasource.running;

import gephi.Application;
import gephi.data.Workspace;
import gephi.datasource.model.DefaultConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The workspaces a running datasource commits to.
 */
public class RunningDatasourceConfig {

    private List<Workspace> workspaces = new ArrayList<Workspace>();

    /**
     * Takes the current workspace; DatasourceDialog puts the chosen one in its place.
     */
    public RunningDatasourceConfig(DefaultConfiguration configuration) {
        if (Application.instance.getWorkspaceController().getCurrentWorkspace() != null) {
            workspaces.add(Application.instance.getWorkspaceController().getCurrentWorkspace());
        }
    }

    public List<Workspace> workspaces() {
        return workspaces;
    }
}
