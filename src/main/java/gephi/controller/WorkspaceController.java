/*
 * Declares how workspaces of the current project are added, selected and removed, and how
 * listeners hear of it.
 */
package gephi.controller;

import gephi.controller.eventlistener.WorkspaceEvent;
import gephi.controller.eventlistener.WorkspaceListener;
import gephi.data.Workspace;
import gephi.io.ImportContainer;

/**
 * The workspaces of the current project and the current workspace.
 */
public interface WorkspaceController extends Controller {

    /**
     * Null when no workspace is selected, as after a closed project; the graph controller then
     * clears its engine's space.
     */
    public Workspace getCurrentWorkspace();

    public void addWorkspace(Workspace workspace, boolean select);

    public void selectWorkspace(Workspace workspace);

    public void removeWorkspace(Workspace workspace);

    public void addDatasToWorkspace(ImportContainer container);

    public void fireWorkspaceEvent(Workspace workspace, WorkspaceEvent.Type type);

    public void addWorkspaceListener(WorkspaceListener listener);
}
