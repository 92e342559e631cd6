package gephi.controller.desktop;

import gephi.Application;
import gephi.controller.AlgosController;
import gephi.controller.ProjectController;
import gephi.controller.WorkspaceController;
import gephi.controller.eventlistener.ProjectEvent;
import gephi.controller.eventlistener.ProjectListener;
import gephi.controller.eventlistener.WorkspaceEvent;
import gephi.controller.eventlistener.WorkspaceListener;
import gephi.data.Project;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.io.ImportContainer;
import gephi.ui.mainframe.MenuBar;
import gephi.ui.mainframe.ToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Desktop implementation of WorkspaceController: adds, selects and removes the workspaces of the
 * current project and tells the workspace listeners. A closed project's workspaces are removed.
 */
public class DesktopWorkspaceController implements WorkspaceController, ProjectListener {

    private List<WorkspaceListener> workspaceListeners = new ArrayList<WorkspaceListener>();
    private Workspace currentWorkspace;
    private int workspaceCount = 0;

    public void init() {
        Application.instance.getProjectController().addProjectListener(this);
    }

    public void configureMenuBar(MenuBar menubar) {
    }

    public void configureToolBar(ToolBar toolbar) {
    }

    public void onExiting() {
    }

    public Workspace getCurrentWorkspace() {
        return currentWorkspace;
    }

    /**
     * Creates a project first when there is none. A workspace without a name gets the default
     * name and a counter; one without a space (not a duplicate) gets a first empty space.
     */
    public void addWorkspace(Workspace workspace, boolean select) {
        ProjectController projectController = Application.instance.getProjectController();
        if (projectController.getCurrentProject() == null) {
            projectController.newProject();
        }
        Project project = projectController.getCurrentProject();
        project.addWorkspace(workspace);
        if (workspace.getName() == null) {
            List<String> names = new ArrayList<String>();
            for (Workspace other : project.getWorkspaces()) {
                names.add(other.getName());
            }
            // The counter goes on past the names the project already has, a loaded one's included
            do {
                workspaceCount++;
                workspace.setName(Application.instance.getUserPreferences().getStringLocale("workspaceController_defaultName") + " " + workspaceCount);
            } while (names.contains(workspace.getName()));
        }
        if (workspace.getSpaces().isEmpty()) {
            Application.instance.getSpaceController().addEmptySpace(workspace);
        }
        fireWorkspaceEvent(workspace, WorkspaceEvent.Type.ADD);
        if (select) {
            selectWorkspace(workspace);
        }
    }

    public void selectWorkspace(Workspace workspace) {
        currentWorkspace = workspace;
        Application.instance.getSpaceController().workspaceSelected(workspace);
        fireWorkspaceEvent(workspace, WorkspaceEvent.Type.SELECTED);
    }

    public void removeWorkspace(Workspace workspace) {
        for (Project project : new ArrayList<Project>(Application.instance.getProjectController().getProjects())) {
            if (project.getWorkspaces().contains(workspace)) {
                removeWorkspace(project, workspace);
            }
        }
    }

    /**
     * Stops the algorithms running in the workspace's spaces, then removes it from the project.
     * When it was the current one, the project's first remaining workspace becomes current.
     */
    private void removeWorkspace(Project project, Workspace workspace) {
        AlgosController algosController = Application.instance.getAlgosController();
        for (Space space : workspace.getSpaces()) {
            if (space.getRunningAlgoInSpace() != null) {
                algosController.stopAlgorithm(space.getRunningAlgoInSpace());
            }
        }
        project.getWorkspaces().remove(workspace);
        if (project.getWorkspaces().isEmpty()) {
            Application.instance.getSpaceController().workspaceEmpty();
        } else if (workspace == currentWorkspace) {
            selectWorkspace(project.getWorkspaces().get(0));
        }
        if (workspace == currentWorkspace) {
            currentWorkspace = null;
        }
        fireWorkspaceEvent(workspace, WorkspaceEvent.Type.REMOVE);
    }

    /**
     * A closed project takes its workspaces with it.
     */
    public void projectChanged(ProjectEvent event) {
        Project project = event.getProject();
        if (event.getType() == ProjectEvent.Type.DELETE && project != null) {
            for (Workspace workspace : new ArrayList<Workspace>(project.getWorkspaces())) {
                removeWorkspace(project, workspace);
            }
        }
    }

    /**
     * The container's nodes and edges go into each of its workspaces, which join the project.
     */
    public void addDatasToWorkspace(ImportContainer container) {
        for (Workspace workspace : container.getWorkspaces()) {
            workspace.getNodes().addAll(container.getNodes());
            workspace.getEdges().addAll(container.getEdges());
            addWorkspace(workspace, false);
        }
    }

    public void fireWorkspaceEvent(Workspace workspace, WorkspaceEvent.Type type) {
        WorkspaceEvent event = new WorkspaceEvent(this);
        for (WorkspaceListener listener : workspaceListeners.toArray(new WorkspaceListener[0])) {
            listener.workspaceChanged(event);
        }
    }

    public void addWorkspaceListener(WorkspaceListener listener) {
        workspaceListeners.add(listener);
    }
}
