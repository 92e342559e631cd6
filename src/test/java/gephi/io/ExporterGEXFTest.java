package gephi.io;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.controller.desktop.DesktopSpaceControllerTest;
import gephi.data.Workspace;
import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.dynamic.envelop.EdgeAttributes;
import gephi.dynamic.envelop.NodeAttributes;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ExporterGEXFTest {

    @BeforeClass
    public static void start() {
        TestApp.start();
    }

    @Test
    public void staticDocumentHoldsTheWorkspaceGraph() {
        Workspace ws = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(ws, true);
        Node a = DesktopSpaceControllerTest.node(ws, ws.getCurrentSpace(), 0, 0);
        Node b = DesktopSpaceControllerTest.node(ws, ws.getCurrentSpace(), 1, 0);
        DesktopSpaceControllerTest.edge(ws, ws.getCurrentSpace(), a, b);
        ExporterGEXF exporter = new ExporterGEXF();
        exporter.exportData(ws);

        Element root = exporter.getDocument().getDocumentElement();
        assertEquals("gexf", root.getTagName());
        assertEquals(2, root.getElementsByTagName("node").getLength());
        Element edge = (Element) root.getElementsByTagName("edge").item(0);
        assertEquals(String.valueOf(a.getId()), edge.getAttribute("source"));
        assertEquals(String.valueOf(b.getId()), edge.getAttribute("target"));
    }

    /** A dated timeline is written with date bounds that ImporterGEXF reads back. */
    @Test
    public void dynamicDocumentIsReadBackByTheImporter() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date from = format.parse("2009-01-01"), to = format.parse("2009-06-01");
        Workspace ws = new Workspace();
        Node a = new Node(0, 0, 0, "A");
        Node b = new Node(1, 0, 0, "B");
        ws.getTimeline().setNode(a, from, new NodeAttributes());
        ws.getTimeline().setNode(a, to, null);
        ws.getTimeline().setNode(b, from, new NodeAttributes());
        ws.getTimeline().setEdge(new Edge(a, b), from, new EdgeAttributes());
        ExporterGEXF exporter = new ExporterGEXF();
        exporter.exportData(ws);

        Document doc = exporter.getDocument();
        Element node = (Element) doc.getElementsByTagName("node").item(0);
        assertEquals("2009-01-01", node.getAttribute("date"));
        File file = File.createTempFile("dynamic", ".gexf");
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(file));
        Workspace read = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(read, true);
        new ImporterGEXF(file).importData(read);
        assertEquals(from, read.getTimeline().getOlderComparable());
        assertEquals(to, read.getTimeline().getYoungerComparable());
        assertEquals(1, read.getTimeline().getEdges().size());
    }
}
