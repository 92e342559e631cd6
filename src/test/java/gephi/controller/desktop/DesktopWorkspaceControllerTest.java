/*
 * Checks copying and removing workspaces through the workspace controller. It uses the
 * three-argument node helper imported from ProjectFileRecorderTest and the edge helper of the
 * space controller test. The first test clones a workspace holding one edge, checks that every
 * link in the copy leads to the copy's own objects, and then changes the copy to show that the
 * original keeps its values. After that it removes the copy and checks default names. The second
 * test clones a workspace holding a group and checks the progress and the rebuilt group.
 */
package gephi.controller.desktop;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import static gephi.controller.desktop.DesktopSpaceControllerTest.edge;
import static gephi.io.ProjectFileRecorderTest.*;

import gephi.controller.WorkspaceController;
import gephi.data.*;
import gephi.data.attributes.*;
import gephi.ui.mainframe.MainFrame;
import gephi.utils.progress.ProgressManager;

import org.junit.Test;

public class DesktopWorkspaceControllerTest {

    @Test
    public void duplicateHasItsOwnDataAndRemoveDropsIt() throws Exception {
        TestApp.start();
        WorkspaceController wc = Application.instance.getWorkspaceController();
        Workspace w = new Workspace();
        wc.addWorkspace(w, true);
        Space space = w.getCurrentSpace();
        var a = node(w, space, "a");
        edge(w, space, a, node(w, space, "b"));

        // clone takes a progress task from the main frame's manager and returns Object, hence the
        // cast.
        Workspace copy = (Workspace) w.clone(MainFrame.getInstance().getMainProgressManager().createTask());
        wc.addWorkspace(copy, true);
        assertSame(copy, wc.getCurrentWorkspace());
        assertEquals(1, copy.getSpaces().size());
        var ca = copy.getNodes().get(0);
        // These checks follow each link of the copy, from node to space, from edge to nodes and
        // from node to edges, and require that each one leads to the copy's own objects, not the
        // original's.
        assertSame(copy.getSpaces().get(0), ca.getNodeContext().getSpace());
        assertSame(ca, copy.getEdges().get(0).getNodeFrom());
        var cb = copy.getNodes().get(1);
        assertSame(cb, copy.getEdges().get(0).getNodeTo());
        assertSame(copy.getEdges().get(0), cb.getEdgesIn().get(0));
        assertSame(copy.getSpaces().get(0), cb.getEdgesIn().get(0).getEdgeContext().getSpace());
        assertSame(copy, copy.getTimeline().getParentWorkspace());
        // Each copied space must have a dynamic buffer of its own.
        assertNotSame(space.getDynamicSpaceBuffer(), copy.getSpaces().get(0).getDynamicSpaceBuffer());
        // Changes x, an attribute value, the attribute class and the space's node list of the
        // copy; the asserts below require the original's to stay as they were.
        ca.x = 50f;
        ca.getAttributes().setAttributeValue(copy.getAttributeManager().getNodeClass().getAttributeColumn("v"), "changed");
        copy.getAttributeManager().getNodeClass().addAttributeColumn("extra", AttributeType.INT, AttributeOrigin.DATA);
        copy.getSpaces().get(0).getNodes().remove(ca);
        // The asserts expect the helper to have given node a an x of 1 and the value "a" in column
        // v.
        assertEquals(1f, a.x, 0f);
        assertEquals("a", a.getAttributes().getAttributeValue("v"));
        assertFalse(w.getAttributeManager().getNodeClass().hasColumn("extra"));
        assertTrue(space.getNodes().contains(a));

        Project project = Application.instance.getProjectController().getCurrentProject();
        wc.removeWorkspace(copy);
        assertFalse(project.getWorkspaces().contains(copy));
        // a remaining workspace becomes current, with its spaces
        assertTrue(wc.getCurrentWorkspace().getSpaces().contains(Application.instance.getSpaceController().getActiveSpace()));

        // a default name differs from those that the project has
        Workspace named = new Workspace();
        // The same naming step as in the space test: a name "W1" gives "W2". named is added
        // without becoming current, and the next default name must still avoid it.
        named.setName(w.getName().replaceAll("\\d+$", "") + (Integer.parseInt(w.getName().replaceAll("\\D", "")) + 1));
        wc.addWorkspace(named, false);
        Workspace next = new Workspace();
        wc.addWorkspace(next, false);
        assertNotEquals(named.getName(), next.getName());
    }

    @Test
    public void duplicateOfAWorkspaceWithAGroup() throws Exception {
        TestApp.start();
        Workspace w = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(w, true);
        Space first = w.getCurrentSpace();
        node(w, first, "a");
        // Groups the first space with a new empty one; the asserts expect the group at index 2 of
        // the copied list.
        Application.instance.getSpaceController().groupSpaces(new Space[]{first, Application.instance.getSpaceController().addEmptySpace(w)});

        ProgressManager.ProgressTask task = MainFrame.getInstance().getMainProgressManager().createTask();
        Workspace copy = (Workspace) w.clone(task);
        // The task's progress must reach its maximum by the time clone returns.
        assertEquals(ProgressManager.getTaskMax(task), task.getProgress());
        Space group = copy.getSpaces().get(2);
        assertSame(group, copy.getSpaces().get(0).getFather());
        // The group's node list must equal the copy's whole node list, here just the copy of a.
        assertEquals(copy.getNodes(), group.getNodes());
    }
}
