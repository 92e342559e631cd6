package gephi.io;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.graph.Edge;
import gephi.dynamic.timeline.Timeline;

import java.io.File;
import java.text.SimpleDateFormat;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ImporterGEXFTest {

    /** File > Import: the history in the timeline, the latest state in the space. */
    @Test
    public void importFileJob() throws Exception {
        TestApp.start();
        File file = ImportTest.write("dated.gexf", "<gexf><graph><nodes>"
                + "<node id='a' label='A' date='2009-01-01'><viz:color r='255' g='0' b='0'/><viz:position x='1' y='2' z='0'/></node>"
                + "<node id='b' label='B' date='2009-02-01' dateto='2009-06-01'/><node id='c' label='C'/></nodes>"
                + "<edges><edge source='a' target='b'/><edge source='a' target='c' date='2009-03-01'/></edges></graph></gexf>");
        Workspace workspace = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(workspace, true);
        importFile(file);
        Space space = workspace.getCurrentSpace();
        for (int i = 0; i < 100 && space.getEdges().isEmpty(); i++) {
            Thread.sleep(100);
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Timeline timeline = workspace.getTimeline();
        assertEquals(format.parse("2009-01-01"), timeline.getOlderComparable());
        assertEquals(format.parse("2009-06-01"), timeline.getYoungerComparable());
        // B has ended, and so has the edge to B, which has no bounds
        assertEquals(2, space.getNodes().size());
        assertEquals(1, space.getEdges().size());
        Edge ac = space.getEdges().get(0);
        assertEquals("C", ac.getNodeTo().getLabel());
        assertEquals(1f, ac.getNodeFrom().r, 1e-6);
        assertEquals(format.parse("2009-01-01"), timeline.getFirstNodeComparable(ac.getNodeTo()));

        // A second import: each edge stands once in its ends' lists
        importFile(file);
        for (int i = 0; i < 100 && space.getNodes().size() < 4; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, ac.getNodeFrom().getEdgesOut().size());

        // An edge to a node that the file lacks: a warning, and nothing left pending
        Workspace other = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(other, false);
        TestApp.answer(0);
        new ImporterGEXF(ImportTest.write("bad.gexf", "<gexf><graph><nodes><node id='a'/></nodes><edges><edge source='a' target='z'/></edges></graph></gexf>")).importData(other);
        assertEquals(0, other.getTimeline().pendingSize());
    }

    /** File > Import of the file, through its file chooser. */
    static void importFile(File file) throws Exception {
        SwingUtilities.invokeLater(() -> Application.instance.getProjectController().importFile());
        JFileChooser chooser = null;
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(100);
            chooser = TestApp.showing(JFileChooser.class);
        }
        // On the event thread, which lays out the chooser's file list
        JFileChooser shown = chooser;
        SwingUtilities.invokeAndWait(() -> {
            shown.setSelectedFile(file);
            shown.approveSelection();
        });
    }
}
