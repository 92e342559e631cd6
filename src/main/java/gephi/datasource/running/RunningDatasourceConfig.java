package gephi.datasource.running;

import gephi.Application;
import gephi.data.Project;
import gephi.data.Workspace;
import gephi.datasource.model.DefaultConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The workspaces a running datasource commits to.
 */
public class RunningDatasourceConfig {

    private List<Workspace> workspaces = new ArrayList<Workspace>();

    /**
     * Takes the workspaces the annotation names in the current project or, when it names none, the
     * current workspace.
     */
    public RunningDatasourceConfig(DefaultConfiguration configuration) {
        Project project = Application.instance.getProjectController().getCurrentProject();
        if (configuration != null && configuration.workspaces().length > 0 && project != null) {
            List<String> names = Arrays.asList(configuration.workspaces());
            for (Workspace workspace : project.getWorkspaces()) {
                if (names.contains(workspace.getName())) {
                    workspaces.add(workspace);
                }
            }
        } else if (Application.instance.getWorkspaceController().getCurrentWorkspace() != null) {
            workspaces.add(Application.instance.getWorkspaceController().getCurrentWorkspace());
        }
    }

    public List<Workspace> workspaces() {
        return workspaces;
    }
}
