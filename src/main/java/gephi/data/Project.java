/*
 * Holds a project's name, its ordered workspaces and the file it is saved in.
 */
package gephi.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A project: a name, its workspaces and the file it is saved in.
 */
public class Project {

    private String name;
    private List<Workspace> workspaces = new ArrayList<Workspace>();
    private File file;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the field itself; the workspace controller removes workspaces through it directly.
     */
    public List<Workspace> getWorkspaces() {
        return workspaces;
    }

    /**
     * Does not check for duplicates, so adding the same workspace twice lists it twice.
     */
    public void addWorkspace(Workspace workspace) {
        workspaces.add(workspace);
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public String toString() {
        // Returns null until a name is set.
        return name;
    }
}
