package gephi.io;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.controller.SpaceController;
import gephi.controller.WorkspaceController;
import gephi.data.Project;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.attributes.AttributeColumn;
import gephi.data.attributes.AttributeOrigin;
import gephi.data.attributes.AttributeRow;
import gephi.data.attributes.AttributeType;
import gephi.data.graph.Edge;
import gephi.data.graph.EdgeContext;
import gephi.data.graph.Node;
import gephi.data.graph.NodeContext;
import gephi.ui.mainframe.MainFrame;

import java.io.File;

import org.junit.Test;

public class ProjectFileRecorderTest {

    /** Puts a node in the workspace and the space, with a value in the column. */
    public static Node node(Workspace w, Space s, String label, AttributeColumn column, Object value) {
        Node n = new Node(label.length(), 2f, 3f, label);
        n.setColor(0.1f, 0.2f, 0.3f);
        n.size = 4f;
        n.setAttributes(new AttributeRow(w.getAttributeManager().getNodeClass(), n));
        n.getAttributes().setAttributeValue(column, value);
        NodeContext context = new NodeContext();
        context.setNode(n);
        context.setSpace(s);
        n.setNodeContext(context);
        w.getNodes().add(n);
        s.getNodes().add(n);
        return n;
    }

    public static Edge edge(Workspace w, Space s, Node from, Node to) {
        Edge e = new Edge(from, to);
        e.setCardinal(2.5f);
        e.setEdgeContext(new EdgeContext());
        w.getEdges().add(e);
        s.getEdges().add(e);
        from.getEdgesOut().add(e);
        to.getEdgesIn().add(e);
        from.getNodeContext().initSpaceEnvironment();
        return e;
    }

    /** Saves and opens again as DesktopProjectController does. */
    static Project roundTrip(Project project) throws Exception {
        File file = File.createTempFile("project", ".gephi");
        file.deleteOnExit();
        project.setFile(file);
        ProjectFileRecorder recorder = new ProjectFileRecorder();
        recorder.setProgressManager(MainFrame.getInstance().getMainProgressManager());
        recorder.writeProject(project);
        recorder = new ProjectFileRecorder();
        recorder.setProgressManager(MainFrame.getInstance().getMainProgressManager());
        return recorder.readProject(file);
    }

    @Test
    public void savedProjectOpensTheSame() throws Exception {
        TestApp.start();
        WorkspaceController wc = Application.instance.getWorkspaceController();
        SpaceController sc = Application.instance.getSpaceController();
        Workspace other = new Workspace();
        wc.addWorkspace(other, true);
        Workspace w = new Workspace();
        wc.addWorkspace(w, true);
        Space first = w.getCurrentSpace();
        Space second = sc.addEmptySpace(w);
        second.setCameraLocation(new float[]{5f, 6f, 7f});
        AttributeColumn age = w.getAttributeManager().getNodeClass().addAttributeColumn("age", AttributeType.INT, AttributeOrigin.DATA);
        Node a = node(w, first, "a", age, 7);
        Node bb = node(w, first, "bb", age, 8);
        node(w, second, "ccc", age, 9);
        edge(w, first, a, bb);
        sc.groupSpaces(new Space[]{first, second});
        w.setCurrentSpace(second);
        Project project = new Project();
        project.setName("p");
        project.addWorkspace(other);
        project.addWorkspace(w);

        Project read = roundTrip(project);

        assertEquals("p", read.getName());
        assertEquals(2, read.getWorkspaces().size());
        assertEquals(other.getName(), read.getWorkspaces().get(0).getName());
        Workspace rw = read.getWorkspaces().get(1);
        assertEquals(w.getName(), rw.getName());
        assertEquals(3, rw.getNodes().size());
        Node ra = rw.getNodes().get(0);
        assertEquals("a", ra.getLabel());
        assertEquals("a", ra.text);
        assertArrayEquals(new float[]{1f, 2f, 3f, 0.1f, 0.2f, 0.3f, 4f},
                new float[]{ra.x, ra.y, ra.z, ra.r, ra.g, ra.b, ra.size}, 0f);
        AttributeColumn readAge = rw.getAttributeManager().getNodeClass().getAttributeColumn("age");
        assertEquals(AttributeType.INT, readAge.getAttributeType());
        assertEquals(7, ra.getAttributes().getAttributeValue(readAge));
        assertEquals(8, rw.getNodes().get(1).getAttributes().getAttributeValue("age"));

        Edge re = rw.getEdges().get(0);
        assertSame(ra, re.getNodeFrom());
        assertEquals("bb", re.getNodeTo().getLabel());
        assertEquals(2.5f, re.getCardinal(), 0f);
        assertEquals(1, ra.getEdgesOut().size());

        assertEquals(3, rw.getSpaces().size());
        Space rFirst = rw.getSpaces().get(0);
        Space rSecond = rw.getSpaces().get(1);
        Space rGroup = rw.getSpaces().get(2);
        assertEquals(first.getName(), rFirst.getName());
        assertSame(rFirst, ra.getNodeContext().getSpace());
        assertSame(rGroup, rFirst.getFather());
        assertEquals(2, rGroup.getChilds().size());
        assertEquals(3, rGroup.getNodes().size());
        assertArrayEquals(new float[]{5f, 6f, 7f}, rSecond.getCameraLocation(), 0f);
        assertSame(rSecond, rw.getCurrentSpace());
        assertNotNull(rw.getTrashSpace());
        assertFalse(rw.getSpaces().contains(rw.getTrashSpace()));
    }
}
