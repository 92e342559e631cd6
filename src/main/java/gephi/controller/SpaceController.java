/*
 * Defines the operations on spaces inside a workspace: adding imported data, moving, grouping,
 * hiding and removing spaces, tracking the active space, and broadcasting SpaceEvents to
 * registered SpaceListeners.
 */
package gephi.controller;

import gephi.controller.eventlistener.SpaceEvent;
import gephi.controller.eventlistener.SpaceListener;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.io.ImportContainer;

public interface SpaceController extends Controller{

    //Actions
    public void addDatasToSpace(Workspace workspace, ImportContainer dataPipe);

    public void moveToSpace(Space sourceSpace, Space targetSpace);

    public void groupSpaces(Space[] spaces);

    public void ungroupSpace(Space space);

    public void setChildVisible(Space space, boolean visible);

    public Space addEmptySpace();

    public Space addEmptySpace(Workspace workspace);

    public void removeSpace(Space space);

    public void clearAllSpaces(Workspace workspace);

    //Workspace Listeners
    public void workspaceSelected(Workspace workspace);

    //Manage active space
    public Space getActiveSpace();

    public void setActiveSpace(Space active);

    //Manage listeners
    public void addSpaceListener(SpaceListener listener);

    public void removeSpaceListener(SpaceListener listener);

    //Event
    public void fireSpaceEvent(Space space, Object object, SpaceEvent.Type eventType);

    public void workspaceEmpty();
}
