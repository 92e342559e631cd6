/*
 * Declares the project actions the application offers, along with the open projects and the
 * current one.
 */
package gephi.controller;

import gephi.controller.eventlistener.ProjectListener;
import gephi.data.Project;

import java.util.List;

/**
 * Opens, saves, imports and exports projects.
 */
public interface ProjectController extends Controller {

    public void newProject();

    public void openProject();

    public boolean closeProject();

    public void save();

    public void saveAs();

    public void importFile();

    public void generateDropGraph();

    public void exportFile();

    public void addProjectListener(ProjectListener listener);

    public List<Project> getProjects();

    /**
     * May return null; the workspace controller then calls newProject before adding a workspace.
     */
    public Project getCurrentProject();
}
