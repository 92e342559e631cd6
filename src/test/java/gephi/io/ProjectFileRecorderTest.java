/*
 * Saves a project of two workspaces to a temporary file with ProjectFileRecorder, then reads it
 * back. It compares names, node coordinates and colours, labels, sizes, attribute values, edge
 * ends, space nesting, camera location and the current space. In the second workspace, a first
 * space holds two linked nodes and a second space one node, and both are grouped into a third. The
 * test then damages the saved file, and later replaces it with a non-project document. Each time
 * reading returns null, and the progress events show a stop or a note.
 */
package gephi.io;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.controller.desktop.DesktopSpaceControllerTest;
import gephi.controller.*;
import gephi.data.*;
import gephi.data.attributes.*;
import gephi.data.graph.*;
import gephi.ui.mainframe.MainFrame;
import gephi.utils.progress.ProgressEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ProjectFileRecorderTest {

    /** A node of the workspace in the space, with "v" set to its label. */
    public static Node node(Workspace w, Space s, String label) {
        // The helper places the node at x 1 and y 2; z, label, colour and the "v" value are set
        // here, giving the values checked after reading.
        Node n = DesktopSpaceControllerTest.node(w, s, 1f, 2f);
        n.z = 3f;
        n.setLabel(label);
        n.setColor(0.1f, 0.2f, 0.3f);
        AttributeClass c = w.getAttributeManager().getNodeClass();
        n.getAttributes().setAttributeValue(c.addAttributeColumn("v", AttributeType.STRING, AttributeOrigin.DATA), label);
        return n;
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
        Node a = node(w, first, "a");
        DesktopSpaceControllerTest.edge(w, first, a, node(w, first, "b"));
        // Node c is the third node created, so it is read back at index 2 with size 4.
        node(w, second, "c").size = 4f;
        // Grouping creates a third space, read back at index 2 as the parent of the first.
        sc.groupSpaces(new Space[]{first, second});
        // The second space is made current, so the read workspace must have index 1 current, with
        // camera 5, 6, 7.
        w.setCurrentSpace(second);
        Project project = new Project();
        project.setName("p");
        project.addWorkspace(other);
        project.addWorkspace(w);
        project.setFile(File.createTempFile("project", ".gephi"));
        project.getFile().deleteOnExit();
        ProjectFileRecorder recorder = new ProjectFileRecorder();
        // The recorder reports to the main frame's progress manager, whose events the broken-file
        // checks read.
        recorder.setProgressManager(MainFrame.getInstance().getMainProgressManager());
        recorder.writeProject(project);
        Project read = recorder.readProject(project.getFile());

        assertEquals("p", read.getName());
        assertEquals(other.getName(), read.getWorkspaces().get(0).getName());
        Workspace rw = read.getWorkspaces().get(1);
        assertEquals(w.getName(), rw.getName());
        Node ra = rw.getNodes().get(0);
        assertArrayEquals(new float[]{1f, 2f, 3f, 0.1f, 0.2f, 0.3f}, new float[]{ra.x, ra.y, ra.z, ra.r, ra.g, ra.b}, 0f);
        assertEquals("a", ra.text);
        assertEquals(4f, rw.getNodes().get(2).size, 0f);
        assertEquals("a", ra.getAttributes().getAttributeValue(rw.getAttributeManager().getNodeClass().getAttributeColumn("v")));
        // The edge's target must be the very node object read at index 1, not a copy.
        assertSame(rw.getNodes().get(1), rw.getEdges().get(0).getNodeTo());
        assertEquals(1, ra.getEdgesOut().size());
        Space rFirst = rw.getSpaces().get(0);
        Space rGroup = rw.getSpaces().get(2);
        assertSame(rFirst, ra.getNodeContext().getSpace());
        assertSame(rGroup, rFirst.getFather());
        // The group space holds all three nodes: a and b from the first space and c from the
        // second.
        assertEquals(3, rGroup.getNodes().size());
        assertArrayEquals(new float[]{5f, 6f, 7f}, rw.getCurrentSpace().getCameraLocation(), 0f);
        assertSame(rw.getSpaces().get(1), rw.getCurrentSpace());
        assertNotNull(rw.getTrashSpace());

        // A broken file warns, and the task that it started stops
        Files.writeString(project.getFile().toPath(), Files.readString(project.getFile().toPath()).replaceFirst("<edge ", "<edgeX "));
        List<ProgressEvent> events = new ArrayList<ProgressEvent>();
        // The listener is added before the broken reads, so the last recorded event belongs to
        // them.
        MainFrame.getInstance().getMainProgressManager().addProgressListener(events::add);
        TestApp.answer(0);
        assertNull(recorder.readProject(project.getFile()));
        assertEquals(ProgressEvent.Type.STOP, events.get(events.size() - 1).getType());
        // So does a file that is no project, with a note for the status bar
        Files.writeString(project.getFile().toPath(), "<a/>");
        TestApp.answer(0);
        assertNull(recorder.readProject(project.getFile()));
        // The last event's task carries a note for the status bar.
        assertNotNull(events.get(events.size() - 1).getTask().getNote());
    }
}
