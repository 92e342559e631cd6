package gephi.ui.view;

import static gephi.controller.desktop.DesktopSpaceControllerTest.node;
import static gephi.controller.desktop.DesktopSpaceControllerTest.waitFor;
import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.controller.desktop.DesktopSpaceController;
import gephi.controller.desktop.DesktopSpaceControllerTest;
import gephi.controller.eventlistener.SpaceEvent;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.visualization.opengl.AbstractEngine;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

/**
 * The spaces view's actions, run as a user does: select spaces in the tree, then act.
 */
public class SpaceViewTest {

    private Workspace ws;
    private DesktopSpaceController dsc;
    private SpaceView view;
    private JTree tree;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        ws = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(ws, true);
        dsc = (DesktopSpaceController) Application.instance.getSpaceController();
        view = dsc.getSpaceView();
        tree = findTree(view);
        flushEdt();
    }

    private static JTree findTree(Component c) {
        if (c instanceof JTree) {
            return (JTree) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JTree t = findTree(child);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static void flushEdt() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {

            public void run() {
            }
        });
    }

    private void select(final Space... spaces) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {

            public void run() {
                List<TreePath> paths = new ArrayList<TreePath>();
                DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
                for (Object o : java.util.Collections.list(root.breadthFirstEnumeration())) {
                    DefaultMutableTreeNode n = (DefaultMutableTreeNode) o;
                    if (Arrays.asList(spaces).contains(n.getUserObject())) {
                        paths.add(new TreePath(n.getPath()));
                    }
                }
                tree.setSelectionPaths(paths.toArray(new TreePath[0]));
            }
        });
    }

    private void act(final SpaceView.ActionType type) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {

            public void run() {
                assertTrue(type + " enabled", view.getActionMap().get(type).isEnabled());
                view.getActionMap().get(type).actionPerformed(null);
            }
        });
        flushEdt();
    }

    @Test
    public void groupHideChildAndUngroup() throws Exception {
        Space a = ws.getCurrentSpace();
        Node na = node(ws, a, -5, 1);
        act(SpaceView.ActionType.NEW);
        Space b = ws.getSpaces().get(1);
        Node nb = node(ws, b, 7, 3);

        select(a, b);
        act(SpaceView.ActionType.GROUP);
        Space group = a.getFather();
        assertSame(group, b.getFather());
        assertEquals(Arrays.asList(na, nb), group.getNodes());
        select(group);
        AbstractEngine engine = Application.instance.getGraphController().getEngine();
        assertSame(group, engine.getSpace());
        assertArrayEquals(new float[]{-5, 7, 1, 3}, engine.getGraphLimits(), 0f);

        select(a);
        act(SpaceView.ActionType.CHILD_VISIBLE);
        assertEquals(Arrays.asList(nb), group.getNodes());
        act(SpaceView.ActionType.CHILD_VISIBLE);
        assertEquals(2, group.getNodes().size());

        select(group);
        act(SpaceView.ActionType.UNGROUP);
        assertNull(a.getFather());
        assertFalse(ws.getSpaces().contains(group));
        // a, b and the trash space
        assertEquals(3, tree.getModel().getChildCount(tree.getModel().getRoot()));
    }

    @Test
    public void removeSpaceSendsItsContentToTheTrash() throws Exception {
        Space a = ws.getCurrentSpace();
        Node n1 = node(ws, a, 0, 0);
        Node n2 = node(ws, a, 1, 1);
        Edge e = DesktopSpaceControllerTest.edge(ws, a, n1, n2);
        final Space trash = ws.getTrashSpace();

        select(a);
        dsc.fireSpaceEvent(a, null, SpaceEvent.Type.LOCK);
        flushEdt();
        assertFalse(view.getActionMap().get(SpaceView.ActionType.REMOVE).isEnabled());
        dsc.fireSpaceEvent(a, null, SpaceEvent.Type.UNLOCK);
        flushEdt();

        act(SpaceView.ActionType.REMOVE);
        waitFor(new Callable<Boolean>() {

            public Boolean call() {
                return trash.getNodes().size() == 2;
            }
        });
        assertFalse(ws.getSpaces().contains(a));
        assertSame(trash, n1.getNodeContext().getSpace());
        assertTrue(trash.getEdges().contains(e));
    }

    @Test
    public void clearAllSpacesLeavesOneEmptySpaceShown() throws Exception {
        node(ws, ws.getCurrentSpace(), 0, 0);
        act(SpaceView.ActionType.NEW);
        act(SpaceView.ActionType.CLEAR_ALL);
        assertEquals(1, ws.getSpaces().size());
        Space left = ws.getSpaces().get(0);
        assertTrue(left.getNodes().isEmpty());
        assertSame(left, dsc.getActiveSpace());
        assertSame(left, Application.instance.getGraphController().getEngine().getSpace());
    }
}
