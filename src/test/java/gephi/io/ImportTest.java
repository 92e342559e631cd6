/*
 * Feeds small hand-written files to each importer and checks the nodes and edges left in an
 * ImportContainer. It also checks the localized error for broken files and the File > Import path
 * through the UI. write stores text in a fresh temporary directory. read runs an importer into a
 * container aimed at the current space of a new workspace. node and edge turn the results into
 * strings and numbers for comparison. waitForNodes polls the current workspace for UI-driven tests
 * here and in other test classes.
 */
package gephi.io;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.data.Workspace;
import gephi.data.graph.Edge;
import gephi.data.graph.Node;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ImportTest {

    /**
     * A new temporary directory per call lets tests reuse the same file names without colliding.
     */
    static File write(String name, String text) throws Exception {
        return Files.writeString(Files.createTempDirectory("i").resolve(name), text).toFile();
    }

    static ImportContainer read(Importer importer) throws Exception {
        TestApp.start();
        // The container targets the current space and is given one new workspace before the
        // importer runs.
        ImportContainer c = new ImportContainer(ImportContainer.DestinationMode.CURRENT_SPACE);
        c.setWorkspaces(Arrays.asList(new Workspace()));
        importer.importData(c);
        return c;
    }

    /** Label, x, y, red and the given attributes of the i-th node. */
    static String node(ImportContainer c, int i, String... titles) {
        Node n = c.getNodes().get(i);
        // n.r is the red colour component, so each expected string reads label, x, y, red.
        String s = n.getLabel() + " " + n.x + " " + n.y + " " + n.r;
        for (String t : titles) {
            // String concatenation prints a missing attribute value as "null", which the GDF test
            // expects for the empty age.
            s += " " + n.getAttributes().getAttributeValue(t);
        }
        return s;
    }

    /** The cardinal of the edge from the a-th to the b-th node, attached to both its ends. */
    static float edge(ImportContainer c, int a, int b) {
        Node from = c.getNodes().get(a), to = c.getNodes().get(b);
        for (Edge e : c.getEdges()) {
            if (e.getNodeFrom() == from && e.getNodeTo() == to) {
                // Besides finding the edge, requires it in both ends' edge lists, in from's
                // outgoing list and in to's incoming list.
                assertTrue(from.getEdges().contains(e) && to.getEdges().contains(e) && from.getEdgesOut().contains(e) && to.getEdgesIn().contains(e));
                return e.getCardinal();
            }
        }
        // No edge from a to b fails the test, naming the two indexes.
        throw new AssertionError(a + " -> " + b);
    }

    @Test
    public void gdf() throws Exception {
        ImportContainer c = read(new ImporterGDF(write("g.gdf", "nodedef>name VARCHAR,label VARCHAR,x DOUBLE,y DOUBLE,color VARCHAR,age INTEGER\n"
                + "a,A,10,0,'255,0,0',30\nb,'B, b',0,0,'0,0,255',\nedgedef>node1 VARCHAR,node2 VARCHAR,cardinal DOUBLE\na,b,2.5\n")));
        // The asserted values show GDF x 10 stored as 1.0 and red 255 as 1.0; importID keeps the
        // file's name a.
        assertEquals("A 1.0 0.0 1.0 a 30", node(c, 0, "importID", "age"));
        // The quoted label keeps its comma, and the empty age field leaves no value.
        assertEquals("B, b 0.0 0.0 0.0 null", node(c, 1, "age"));
        assertEquals(2.5f, edge(c, 0, 1), 0);
    }

    @Test
    public void graphML() throws Exception {
        ImportContainer c = read(new ImporterGraphML(write("g.graphml", "<graphml><key id='d0' attr.name='label'/><key id='d1' attr.name='s' attr.type='double'/>"
                + "<key id='d2' attr.name='weight'/><graph><node id='n0'><data key='d0'>A</data><data key='d1'>1.5</data><data key='x'>0</data>"
                + "<data key='y'>0</data></node><node id='n1'/><edge source='n0' target='n1'><data key='d2'>3</data></edge></graph></graphml>")));
        // The node without a colour key has red 0.5, and s is read as the double 1.5.
        assertEquals("A 0.0 0.0 0.5 1.5", node(c, 0, "s"));
        // The weight key's value 3 becomes the edge cardinal.
        assertEquals(3f, edge(c, 0, 1), 0);
    }

    @Test
    public void xgmml() throws Exception {
        ImportContainer c = read(new ImporterXGMML(write("g.xgmml", "<graph><node id='1' label='A'><att name='k' type='string' value='x'/>"
                + "<graphics x='50' y='0' fill='#ff0000'/></node><node id='2'/><edge source='1' target='2'/></graph>")));
        // XGMML x 50 ends as 5.0 and fill #ff0000 as red 1.0; the edge without a weight has
        // cardinal 1.
        assertEquals("A 5.0 0.0 1.0 x", node(c, 0, "k"));
        assertEquals(1f, edge(c, 0, 1), 0);
    }

    @Test
    public void pajekNet() throws Exception {
        ImportContainer c = read(new ImporterPajekNet(write("g.net", "*Vertices 3\n1 \"A a\" 0.5 0.5\n2 \"B\"\n*Arcs\n1 2 2\n*Edges\n2 3\n")));
        // The quoted label "A a" keeps its space; the asserted red is 0.5.
        assertEquals("A a 0.0 0.0 0.5", node(c, 0));
        // Vertex 3 has no line in the file, so its label is its number.
        assertEquals("3", c.getNodes().get(2).getLabel());
        // The arc's weight gives cardinal 2 and the unweighted edge 1, so 2 + 1 - 1 = 2.
        assertEquals(2f, edge(c, 0, 1) + edge(c, 1, 2) - 1, 0);
    }

    @Test
    public void brokenFileGivesLocalizedError() throws Exception {
        // One GDF with a non-numeric x, and one XML file cut off before its closing tags.
        for (Importer importer : new Importer[]{new ImporterGDF(write("g.gdf", "nodedef>name VARCHAR,x DOUBLE\na,abc\n")),
                new ImporterXML(write("g.xml", "<graph><nodes><node id='a'/>"))}) {
            try {
                read(importer);
                // Reaching this line means no ImportException was raised.
                fail();
            } catch (ImportException e) {
                Throwable t = e.getCause();
                // The expected message fills the localized template with the importer's class
                // name, the cause's class name, the cause's message and the line number of the
                // cause's first stack frame.
                assertEquals(String.format(Application.instance.getUserPreferences().getStringLocale("importException_message"),
                        importer.getClass().getSimpleName(), t.getClass().getSimpleName(), t.getMessage(), t.getStackTrace()[0].getLineNumber()), e.getMessage());
            }
        }
    }

    /** File > Import (plain XML): a new, selected workspace whose space holds the graph. */
    @Test
    public void importFileJob() throws Exception {
        File file = write("g.xml", "<graph><nodes><node id='a' label='A' x='1' y='2'/><node id='b'/><node id='c'/></nodes>"
                + "<edges><edge source='a' target='b'/></edges></graph>");
        // invokeLater returns at once, so the test thread stays free to look for the chooser
        // dialog.
        SwingUtilities.invokeLater(() -> Application.instance.getProjectController().importFile());
        // Up to 100 polls of 100 ms each, about ten seconds in all.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog) {
                    // Takes the first component of the dialog's content pane to be the file
                    // chooser.
                    JFileChooser fc = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                    SwingUtilities.invokeAndWait(() -> {
                        fc.setSelectedFile(file);
                        fc.approveSelection();
                    });
                    Node a = waitForNodes(3).getNodes().get(0);
                    // Node a keeps x 1 and y 2 and has one outgoing edge, a to b.
                    assertEquals("A 1.0 2.0 1", a.getLabel() + " " + a.x + " " + a.y + " " + a.getEdgesOut().size());
                    return;
                }
            }
        }
        // No dialog showed within the polling time.
        fail();
    }

    public static Workspace waitForNodes(int count) throws InterruptedException {
        for (int i = 0; ; i++) {
            Workspace ws = Application.instance.getWorkspaceController().getCurrentWorkspace();
            // Since && binds tighter than ||, after 100 tries the current workspace is returned
            // whatever it holds, possibly null.
            if (ws != null && ws.getCurrentSpace() != null && ws.getCurrentSpace().getNodes().size() == count || i > 99) {
                return ws;
            }
            Thread.sleep(100);
        }
    }
}
