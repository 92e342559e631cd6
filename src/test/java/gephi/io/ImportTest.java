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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class ImportTest {

    @BeforeClass
    public static void start() throws Exception {
        TestApp.start();
    }

    static File write(String name, String text) throws Exception {
        File file = new File(Files.createTempDirectory("import").toFile(), name);
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    static ImportContainer read(Importer importer) throws Exception {
        ImportContainer container = new ImportContainer(ImportContainer.DestinationMode.CURRENT_SPACE);
        container.setWorkspaces(new ArrayList<Workspace>(Arrays.asList(new Workspace())));
        importer.importData(container);
        return container;
    }

    static Node node(ImportContainer c, String id) {
        for (Node n : c.getNodes()) {
            if (id.equals(n.getAttributes().getAttributeValue("importID"))) {
                return n;
            }
        }
        return null;
    }

    /** The edge from a to b, checked to be attached to both its ends. */
    static Edge edge(ImportContainer c, String a, String b) {
        for (Edge e : c.getEdges()) {
            if (e.getNodeFrom() == node(c, a) && e.getNodeTo() == node(c, b)) {
                assertTrue(e.getNodeFrom().getEdges().contains(e) && e.getNodeTo().getEdges().contains(e));
                assertTrue(e.getNodeFrom().getEdgesOut().contains(e) && e.getNodeTo().getEdgesIn().contains(e));
                return e;
            }
        }
        throw new AssertionError("no edge " + a + " -> " + b);
    }

    @Test
    public void gdf() throws Exception {
        ImportContainer c = read(new ImporterGDF(write("g.gdf", "nodedef>name VARCHAR,label VARCHAR,x DOUBLE,y DOUBLE,color VARCHAR,age INTEGER\n"
                + "a,Alpha,10.0,-20.0,'255,0,0',30\nb,'Be, ta',0,0,'0,0,255',\n"
                + "edgedef>node1 VARCHAR,node2 VARCHAR,cardinal DOUBLE\na,b,2.5\n")));
        Node a = node(c, "a");
        assertEquals("Alpha", a.getLabel());
        assertEquals(1f, a.x, 1e-6);
        assertEquals(-2f, a.y, 1e-6);
        assertEquals(1f, a.r, 1e-6);
        assertEquals(30, a.getAttributes().getAttributeValue("age"));
        assertEquals("Be, ta", node(c, "b").getLabel());
        assertNull(node(c, "b").getAttributes().getAttributeValue("age"));
        assertEquals(2.5f, edge(c, "a", "b").getCardinal(), 1e-6);
    }

    @Test
    public void graphML() throws Exception {
        ImportContainer c = read(new ImporterGraphML(write("g.graphml", "<graphml><key id='d0' for='node' attr.name='label' attr.type='string'/>"
                + "<key id='d1' for='node' attr.name='score' attr.type='double'/><key id='d2' for='edge' attr.name='weight' attr.type='double'/>"
                + "<graph edgedefault='directed'><node id='n0'><data key='d0'>A</data><data key='d1'>1.5</data></node><node id='n1'/>"
                + "<edge source='n0' target='n1'><data key='d2'>3</data></edge></graph></graphml>")));
        assertEquals("A", node(c, "n0").getLabel());
        assertEquals(1.5f, node(c, "n0").getAttributes().getAttributeValue("score"));
        assertEquals("n1", node(c, "n1").getLabel());
        assertEquals(3f, edge(c, "n0", "n1").getCardinal(), 1e-6);
    }

    @Test
    public void xgmml() throws Exception {
        ImportContainer c = read(new ImporterXGMML(write("g.xgmml", "<graph label='g'><node id='1' label='A'><att name='kind' type='string' value='x'/>"
                + "<graphics x='50' y='0' fill='#00ff00'/></node><node id='2' label='B'/><edge source='1' target='2'/></graph>")));
        Node a = node(c, "1");
        assertEquals("A", a.getLabel());
        assertEquals("x", a.getAttributes().getAttributeValue("kind"));
        assertEquals(5f, a.x, 1e-6);
        assertEquals(1f, a.g, 1e-6);
        edge(c, "1", "2");
    }

    @Test
    public void pajekNet() throws Exception {
        ImportContainer c = read(new ImporterPajekNet(write("g.net", "*Vertices 3\n1 \"Al pha\" 0.5 0.5\n2 \"B\"\n*Arcs\n1 2 2\n*Edges\n2 3\n")));
        assertEquals(3, c.getNodes().size());
        assertEquals("Al pha", node(c, "1").getLabel());
        assertEquals(0f, node(c, "1").x, 1e-6);
        assertEquals("3", node(c, "3").getLabel());
        assertEquals(2f, edge(c, "1", "2").getCardinal(), 1e-6);
        edge(c, "2", "3");
    }

    @Test
    public void xml() throws Exception {
        ImportContainer c = read(new ImporterXML(write("g.xml", "<graph><nodes><node id='a' label='A' x='1' y='2'/><node id='b'/></nodes>"
                + "<edges><edge source='a' target='b'/></edges></graph>")));
        assertEquals("A", node(c, "a").getLabel());
        assertEquals(2f, node(c, "a").y, 1e-6);
        edge(c, "a", "b");
    }

    @Test
    public void brokenFileGivesLocalizedError() throws Exception {
        try {
            read(new ImporterGDF(write("g.gdf", "nodedef>name VARCHAR,x DOUBLE\na,abc\n")));
            fail();
        } catch (ImportException e) {
            String pattern = Application.instance.getUserPreferences().getStringLocale("importException_message");
            assertTrue(e.getMessage().startsWith(pattern.substring(0, pattern.indexOf('%'))));
            assertTrue(e.getMessage().contains("ImporterGDF") && e.getMessage().contains("NumberFormatException"));
        }
    }

    /** A GDF file imported as the program does, exported by ExporterGDF and imported again. */
    @Test
    public void gdfRoundTrip() throws Exception {
        ImportContainer c = read(new ImporterGDF(write("g.gdf", "nodedef>name VARCHAR,label VARCHAR,x DOUBLE,y DOUBLE,age INTEGER\n"
                + "a,Alpha,10.0,-20.0,30\nb,Beta,5,5,\nedgedef>node1 VARCHAR,node2 VARCHAR\na,b\nb,a\n")));
        Workspace ws = c.getWorkspaces().get(0);
        Application.instance.getWorkspaceController().addDatasToWorkspace(c);
        Application.instance.getSpaceController().addDatasToSpace(ws, c);
        Application.instance.getWorkspaceController().selectWorkspace(ws);
        File out = new File(Files.createTempDirectory("export").toFile(), "out.gdf");
        new ExporterGDF(out, Arrays.asList(ws.getCurrentSpace())).exportData();

        ImportContainer c2 = read(new ImporterGDF(out));
        assertEquals(2, c2.getNodes().size());
        for (String id : new String[]{"a", "b"}) {
            Node n = node(c, id), n2 = node(c2, id);
            assertEquals(n.getLabel(), n2.getLabel());
            assertEquals(n.x, n2.x, 1e-4);
            assertEquals(n.y, n2.y, 1e-4);
            assertEquals(n.getAttributes().getAttributeValue("age"), n2.getAttributes().getAttributeValue("age"));
        }
        edge(c2, "a", "b");
        edge(c2, "b", "a");
    }

    /** File > Import: the chosen file lands in a new, selected workspace whose space holds it. */
    @Test
    public void importFileJob() throws Exception {
        final File file = write("job.gdf", "nodedef>name VARCHAR\na\nb\nc\nedgedef>node1 VARCHAR,node2 VARCHAR\na,b\n");
        SwingUtilities.invokeLater(() -> Application.instance.getProjectController().importFile());
        JFileChooser chooser = null;
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
                    chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                }
            }
        }
        final JFileChooser fc = chooser;
        SwingUtilities.invokeAndWait(() -> {
            fc.setSelectedFile(file);
            fc.approveSelection();
        });
        Workspace ws = waitForNodes(3);
        assertEquals(1, ws.getCurrentSpace().getEdges().size());
        assertEquals(3, ws.getNodes().size());
    }

    /** Waits until the selected workspace's space holds this many nodes. */
    public static Workspace waitForNodes(int count) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Workspace ws = Application.instance.getWorkspaceController().getCurrentWorkspace();
            if (ws != null && ws.getCurrentSpace() != null && ws.getCurrentSpace().getNodes().size() == count) {
                return ws;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no workspace with " + count + " nodes");
    }
}
