/*
 * Checks the GEXF exporter twice. First it exports a registered workspace with two nodes joined by
 * one edge, and inspects the DOM document the exporter builds. Then it fills a new workspace's
 * timeline with dated node and edge states. It writes that document to a temporary file and
 * imports the file with ImporterGEXF into another registered workspace. The round trip shows that
 * the earliest and latest dates of the timeline survive export and import.
 */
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

import org.junit.Test;
import org.w3c.dom.Element;

public class ExporterGEXFTest {

    /** A static workspace gives its graph; a dated timeline gives date bounds that ImporterGEXF reads back. */
    @Test
    public void staticAndDynamicDocuments() throws Exception {
        TestApp.start();
        Workspace ws = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(ws, true);
        Node a = DesktopSpaceControllerTest.node(ws, ws.getCurrentSpace(), 0, 0);
        DesktopSpaceControllerTest.edge(ws, ws.getCurrentSpace(), a, DesktopSpaceControllerTest.node(ws, ws.getCurrentSpace(), 1, 0));
        ExporterGEXF exporter = new ExporterGEXF();
        exporter.exportData(ws);
        Element root = exporter.getDocument().getDocumentElement();
        assertEquals("gexf", root.getTagName());
        assertEquals(2, root.getElementsByTagName("node").getLength());
        // Node a is passed as the first end to the edge helper, so the edge's source attribute
        // must hold a's id written as a string.
        assertEquals(String.valueOf(a.getId()), ((Element) root.getElementsByTagName("edge").item(0)).getAttribute("source"));

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Date from = f.parse("2009-01-01"), to = f.parse("2009-06-01");
        // This workspace is never added to the workspace controller; the exporter receives it
        // directly.
        ws = new Workspace();
        Node b = new Node(1, 0, 0, "B");
        ws.getTimeline().setNode(a, from, new NodeAttributes());
        // The second state of a, with null attributes, is the only entry dated to, so to is the
        // latest date the timeline holds; every other state is dated from.
        ws.getTimeline().setNode(a, to, null);
        ws.getTimeline().setNode(b, from, new NodeAttributes());
        ws.getTimeline().setEdge(new Edge(a, b), from, new EdgeAttributes());
        exporter = new ExporterGEXF();
        exporter.exportData(ws);
        File file = File.createTempFile("dynamic", ".gexf");
        // The importer reads only from a file, so the document is serialized through the default
        // JDK transformer first.
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(exporter.getDocument()), new StreamResult(file));
        Workspace read = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(read, true);
        new ImporterGEXF(file).importData(read);
        // Expected bounds: 2009-01-01 as the older comparable, 2009-06-01 as the younger.
        assertEquals(from, read.getTimeline().getOlderComparable());
        assertEquals(to, read.getTimeline().getYoungerComparable());
    }
}
