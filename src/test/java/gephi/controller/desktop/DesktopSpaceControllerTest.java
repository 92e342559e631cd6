/*
 * Runs the space jobs of the desktop space controller as the spaces view does. select() sets the
 * tree's selection on the event thread, and act() asserts that the view's action for a type is
 * enabled and then fires it. setUp starts the application, adds a new workspace as current and
 * finds the JTree inside the view's scroll pane. The static helpers node, edge and waitFor build
 * nodes and edges that are linked into both the workspace and a space, and poll for jobs that
 * finish in the background. Other test classes import these helpers too.
 */
package gephi.controller.desktop;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.controller.eventlistener.SpaceEvent;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.graph.Edge;
import gephi.data.graph.EdgeContext;
import gephi.data.graph.Node;
import gephi.data.graph.NodeContext;
import gephi.datasource.GraphFileDatasource;
import gephi.dynamic.operation.Add;
import gephi.dynamic.operation.Operation;
import gephi.ui.view.SpaceView.ActionType;
import gephi.visualization.opengl.AbstractEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

/** The space jobs, run as a user does: select spaces in the spaces view's tree, then act. */
public class DesktopSpaceControllerTest {

    private Workspace ws = new Workspace();
    private DesktopSpaceController dsc;
    private JTree tree;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        Application.instance.getWorkspaceController().addWorkspace(ws, true);
        dsc = (DesktopSpaceController) Application.instance.getSpaceController();
        // Assumes that the view's first child is a JScrollPane whose viewport shows the tree; the
        // casts fail if that layout differs.
        tree = (JTree) ((JScrollPane) dsc.getSpaceView().getComponent(0)).getViewport().getView();
        // An empty task run with invokeAndWait returns only after every event already queued, for
        // example by addWorkspace, has run.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Passes x and y to the Node constructor, gives the node a context that points back to it and
     * to the space, and adds it to both the workspace's and the space's node lists, which the move
     * and trash checks read.
     */
    public static Node node(Workspace ws, Space space, float x, float y) {
        Node n = new Node(x, y, 0, "n");
        n.setNodeContext(new NodeContext());
        n.getNodeContext().setNode(n);
        n.getNodeContext().setSpace(space);
        ws.getNodes().add(n);
        space.getNodes().add(n);
        return n;
    }

    /**
     * Links the edge into the source's out list and the target's in list, and into the workspace
     * and the space, with an edge context naming the space.
     */
    public static Edge edge(Workspace ws, Space space, Node from, Node to) {
        Edge e = new Edge(from, to);
        e.setEdgeContext(new EdgeContext());
        e.getEdgeContext().setSpace(space);
        from.getEdgesOut().add(e);
        to.getEdgesIn().add(e);
        ws.getEdges().add(e);
        space.getEdges().add(e);
        return e;
    }

    /**
     * Tries up to 100 times, 50 ms apart, about five seconds in all, then asserts once more, so a
     * timeout fails as a plain assertion error.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    /**
     * Walks the tree breadth first and selects each node whose user object is one of the given
     * spaces. Spaces missing from the tree are skipped, and with no arguments the selection ends
     * up empty.
     */
    private void select(Space... spaces) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            List<TreePath> paths = new ArrayList<TreePath>();
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            for (Object o : Collections.list(root.breadthFirstEnumeration())) {
                if (Arrays.asList(spaces).contains(((DefaultMutableTreeNode) o).getUserObject())) {
                    paths.add(new TreePath(((DefaultMutableTreeNode) o).getPath()));
                }
            }
            tree.setSelectionPaths(paths.toArray(new TreePath[0]));
        });
    }

    /**
     * Fires the action on the event thread with a null event, as a menu click would. The message
     * of the enabled check names the type.
     */
    private void act(ActionType type) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(type + " enabled", dsc.getSpaceView().getActionMap().get(type).isEnabled());
            dsc.getSpaceView().getActionMap().get(type).actionPerformed(null);
        });
    }

    @Test
    public void groupHideChildAndUngroup() throws Exception {
        Space a = ws.getCurrentSpace();
        Node na = node(ws, a, -5, 1);
        act(ActionType.NEW);
        // NEW appends a second space, which is found at index 1.
        Space b = ws.getSpaces().get(1);
        Node nb = node(ws, b, 7, 3);

        select(a, b);
        act(ActionType.GROUP);
        // Both spaces must get the same father, whose node list holds a's node and then b's.
        Space group = a.getFather();
        assertSame(group, b.getFather());
        assertEquals(Arrays.asList(na, nb), new ArrayList<Node>(group.getNodes()));
        select(group);
        AbstractEngine engine = Application.instance.getGraphController().getEngine();
        assertSame(group, engine.getSpace());
        // Nodes at (-5, 1) and (7, 3) give the expected limits in this order: smallest and largest
        // x, then smallest and largest y, that is -5, 7, 1, 3.
        assertArrayEquals(new float[]{-5, 7, 1, 3}, engine.getGraphLimits(), 0f);

        select(a);
        // CHILD_VISIBLE toggles: the first call drops a's node from the group's list, and the
        // second puts it back.
        act(ActionType.CHILD_VISIBLE);
        assertEquals(Arrays.asList(nb), new ArrayList<Node>(group.getNodes()));
        act(ActionType.CHILD_VISIBLE);
        assertEquals(2, group.getNodes().size());

        select(group);
        act(ActionType.UNGROUP);
        assertNull(a.getFather());
        assertFalse(ws.getSpaces().contains(group));
        // The active space must be one still in the workspace, not the removed group.
        assertTrue(ws.getSpaces().contains(dsc.getActiveSpace()));
        assertEquals(3, tree.getModel().getChildCount(tree.getModel().getRoot())); // a, b, trash
    }

    @Test
    public void removeSpaceSendsItsContentToTheTrash() throws Exception {
        Space a = ws.getCurrentSpace(), trash = ws.getTrashSpace();
        Node n1 = node(ws, a, 0, 0);
        Edge e = edge(ws, a, n1, node(ws, a, 1, 1));
        act(ActionType.NEW);
        Space b = ws.getSpaces().get(1);
        select(a);
        // A LOCK event on the selected space must disable REMOVE, which is checked on the event
        // thread; UNLOCK enables it again before the act.
        dsc.fireSpaceEvent(a, null, SpaceEvent.Type.LOCK);
        SwingUtilities.invokeAndWait(() -> assertFalse(dsc.getSpaceView().getActionMap().get(ActionType.REMOVE).isEnabled()));
        dsc.fireSpaceEvent(a, null, SpaceEvent.Type.UNLOCK);

        act(ActionType.REMOVE);
        // Removal finishes in the background, so the test polls until both of a's nodes are in the
        // trash.
        waitFor(() -> trash.getNodes().size() == 2);
        assertFalse(ws.getSpaces().contains(a));
        assertSame(trash, n1.getNodeContext().getSpace());
        assertEquals(Arrays.asList(e), trash.getEdges());
        // Once a is gone, b must become active and also be the space that the engine shows.
        assertSame(b, dsc.getActiveSpace());
        assertSame(b, Application.instance.getGraphController().getEngine().getSpace());
    }

    @Test
    public void removeGroupSendsItsChildrensContentToTheTrash() throws Exception {
        Space a = ws.getCurrentSpace(), trash = ws.getTrashSpace();
        Edge ea = edge(ws, a, node(ws, a, 0, 0), node(ws, a, 1, 1));
        act(ActionType.NEW);
        Space b = ws.getSpaces().get(1);
        Edge eb = edge(ws, b, node(ws, b, 2, 2), node(ws, b, 3, 3));
        select(a, b);
        act(ActionType.GROUP);
        // Selects the group itself, not its children.
        select(a.getFather());

        act(ActionType.REMOVE);
        waitFor(() -> trash.getNodes().size() == 4);
        assertEquals(Arrays.asList(ea, eb), trash.getEdges());
        // Removing the group takes a and b with it, so that one space remains, and the engine must
        // show it.
        assertEquals(1, ws.getSpaces().size());
        assertSame(ws.getSpaces().get(0), Application.instance.getGraphController().getEngine().getSpace());
    }

    @Test
    public void clearAllSpacesLeavesOneEmptySpaceShown() throws Exception {
        node(ws, ws.getCurrentSpace(), 0, 0);
        // A new space's default name is none that the workspace has
        String first = ws.getSpaces().get(0).getName();
        Space named = new Space();
        // Builds the name that comes after the first space's name: a name "S1" would give "S" + 2
        // = "S2". This expects the name to end in its only digits, since parseInt fails if it
        // holds no digit.
        named.setName(first.replaceAll("\\d+$", "") + (Integer.parseInt(first.replaceAll("\\D", "")) + 1));
        ws.getSpaces().add(named);
        act(ActionType.NEW);
        // The default name of the new space at index 2 must avoid the name already taken.
        assertNotEquals(named.getName(), ws.getSpaces().get(2).getName());
        act(ActionType.CLEAR_ALL);
        assertEquals(1, ws.getSpaces().size());
        Space left = ws.getSpaces().get(0);
        assertTrue(left.getNodes().isEmpty());
        assertSame(left, dsc.getActiveSpace());
        assertSame(left, Application.instance.getGraphController().getEngine().getSpace());
    }

    @Test
    public void moveToSpaceMovesSelectedNodesWithTheEdgesBetweenThem() throws Exception {
        Space source = ws.getCurrentSpace();
        Node n1 = node(ws, source, 0, 0), n2 = node(ws, source, 1, 0), n3 = node(ws, source, 2, 0);
        Edge e12 = edge(ws, source, n1, n2), e23 = edge(ws, source, n2, n3), e21 = edge(ws, source, n2, n1);
        Space destination = dsc.addEmptySpace();

        // Only n1 and n2 are selected, so n3 stays, and e23, from n2 to n3, can belong to neither
        // space.
        source.setSelectedNodes(Arrays.asList(n1, n2));
        dsc.moveToSpace(source, destination);
        waitFor(() -> destination.getNodes().size() == 2 && source.getNodes().size() == 1);
        assertSame(destination, n1.getNodeContext().getSpace());
        // e21's target is moved before its source: the destination holds it once
        assertEquals(Arrays.asList(e12, e21), destination.getEdges());
        assertSame(destination, e12.getEdgeContext().getSpace());
        assertTrue(source.getEdges().isEmpty());
        // e23 joins a moved node and a staying one, so it is detached: it has no space and is
        // dropped from n2's out list and from n3's in list.
        assertNull(e23.getEdgeContext().getSpace());
        assertTrue(n2.getEdgesOut().equals(Arrays.asList(e21)) && n3.getEdgesIn().isEmpty());

        // Dynamic data for the detached edge goes to the trash
        ws.getTimeline().commit(new GraphFileDatasource(), Arrays.<Operation>asList(new Add(e23)));
        waitFor(() -> ws.getTrashSpace().getEdges().contains(e23));
    }
}
