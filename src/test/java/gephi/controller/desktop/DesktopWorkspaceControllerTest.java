package gephi.controller.desktop;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.controller.WorkspaceController;
import gephi.data.Project;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.attributes.AttributeClass;
import gephi.data.attributes.AttributeColumn;
import gephi.data.attributes.AttributeOrigin;
import gephi.data.attributes.AttributeType;
import gephi.data.graph.Node;
import gephi.ui.mainframe.MainFrame;

import org.junit.Test;

public class DesktopWorkspaceControllerTest {

    @Test
    public void duplicateHasItsOwnDataAndRemoveDropsIt() throws Exception {
        TestApp.start();
        WorkspaceController wc = Application.instance.getWorkspaceController();
        Workspace w = new Workspace();
        wc.addWorkspace(w, true);
        assertSame(w, wc.getCurrentWorkspace());
        assertNotNull(w.getName());
        Space space = w.getCurrentSpace();
        AttributeClass nodeClass = w.getAttributeManager().getNodeClass();
        AttributeColumn col = nodeClass.addAttributeColumn("kind", AttributeType.STRING, AttributeOrigin.DATA);
        Node a = gephi.io.ProjectFileRecorderTest.node(w, space, "a", col, "x");
        Node b = gephi.io.ProjectFileRecorderTest.node(w, space, "b", col, "y");
        gephi.io.ProjectFileRecorderTest.edge(w, space, a, b);

        Workspace copy = (Workspace) w.clone(MainFrame.getInstance().getMainProgressManager().createTask());
        wc.addWorkspace(copy, true);

        Project project = Application.instance.getProjectController().getCurrentProject();
        assertTrue(project.getWorkspaces().contains(copy));
        assertSame(copy, wc.getCurrentWorkspace());
        assertEquals(1, copy.getSpaces().size());
        Space copySpace = copy.getSpaces().get(0);
        assertNotSame(space, copySpace);
        Node ca = copy.getNodes().get(0);
        assertNotSame(a, ca);
        assertSame(copySpace, ca.getNodeContext().getSpace());
        assertTrue(copySpace.getNodes().contains(ca));
        assertNotSame(w.getEdges().get(0), copy.getEdges().get(0));
        assertSame(ca, copy.getEdges().get(0).getNodeFrom());

        AttributeClass copyClass = copy.getAttributeManager().getNodeClass();
        assertSame(copyClass, ca.getAttributes().getAttributeClass());
        ca.x = 50f;
        ca.getAttributes().setAttributeValue(copyClass.getAttributeColumn("kind"), "changed");
        copyClass.addAttributeColumn("extra", AttributeType.INT, AttributeOrigin.DATA);
        copySpace.getNodes().remove(ca);
        assertEquals(1f, a.x, 0f);
        assertEquals("x", a.getAttributes().getAttributeValue(col));
        assertFalse(nodeClass.hasColumn("extra"));
        assertTrue(space.getNodes().contains(a));

        wc.removeWorkspace(copy);
        assertFalse(project.getWorkspaces().contains(copy));
        assertTrue(project.getWorkspaces().contains(w));
        wc.selectWorkspace(w);
        assertSame(w, wc.getCurrentWorkspace());
        assertSame(space, Application.instance.getSpaceController().getActiveSpace());
    }
}
