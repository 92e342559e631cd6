package gephi.io;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.dynamic.timeline.Timeline;

import java.awt.Window;
import java.io.File;
import java.text.SimpleDateFormat;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class ImporterGEXFTest {

    @BeforeClass
    public static void start() {
        TestApp.start();
    }

    /** File > Import of a dated file: its history in the timeline, its latest state in the space. */
    @Test
    public void importFileJob() throws Exception {
        final File file = ImportTest.write("dated.gexf", "<gexf><graph><nodes>"
                + "<node id='a' label='A' date='2009-01-01'><viz:color r='255' g='0' b='0'/><viz:position x='1' y='2' z='0'/><viz:size value='3'/></node>"
                + "<node id='b' label='B' date='2009-02-01' dateto='2009-06-01'/><node id='c' label='C'/></nodes>"
                + "<edges><edge id='0' source='a' target='b'/><edge id='1' source='a' target='c' date='2009-03-01'/></edges></graph></gexf>");
        Workspace workspace = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(workspace, true);
        SwingUtilities.invokeLater(() -> Application.instance.getProjectController().importFile());
        JFileChooser chooser = null;
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
                    chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                }
            }
        }
        final JFileChooser fc = chooser;
        SwingUtilities.invokeAndWait(() -> {
            fc.setSelectedFile(file);
            fc.approveSelection();
        });
        Space space = workspace.getCurrentSpace();
        for (int i = 0; i < 100 && space.getEdges().size() == 0; i++) {
            Thread.sleep(100);
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Timeline timeline = workspace.getTimeline();
        assertEquals(format.parse("2009-01-01"), timeline.getOlderComparable());
        assertEquals(format.parse("2009-06-01"), timeline.getYoungerComparable());
        assertEquals(2, space.getNodes().size());
        assertEquals(1, space.getEdges().size());
        Edge ac = space.getEdges().get(0);
        Node a = ac.getNodeFrom();
        assertEquals("A", a.getLabel());
        assertEquals("C", ac.getNodeTo().getLabel());
        assertTrue(space.getNodes().contains(ac.getNodeTo()));
        assertEquals(1f, a.r, 1e-6);
        assertEquals(2f, a.y, 1e-6);
        assertEquals(3f, a.size, 1e-6);
        assertEquals(format.parse("2009-01-01"), timeline.getFirstNodeComparable(ac.getNodeTo()));
        // The edge to B has no bounds: it lives while B does
        for (Edge ab : a.getEdges()) {
            if (ab != ac) {
                assertEquals(format.parse("2009-02-01"), timeline.getFirstEdgeComparable(ab));
                assertEquals(format.parse("2009-06-01"), timeline.getLastEdgeComparable(ab));
            }
        }
    }
}
