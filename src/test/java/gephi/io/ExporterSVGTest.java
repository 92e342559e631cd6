package gephi.io;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.controller.desktop.DesktopSpaceControllerTest;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.graph.Node;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ExporterSVGTest {

    @Test
    public void browsableGroupsNodesWithTooltipsAndStaticWritesPlainShapes() throws Exception {
        TestApp.start();
        Workspace ws = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(ws, true);
        Space space = ws.getCurrentSpace();
        Node a = DesktopSpaceControllerTest.node(ws, space, 0, 1);
        a.setLabel("A");
        a.setColor(1, 0, 0);
        a.size = 2;
        DesktopSpaceControllerTest.edge(ws, space, a, DesktopSpaceControllerTest.node(ws, space, 3, 0));
        File dir = Files.createTempDirectory("svg").toFile();

        ExporterSVG browsable = new ExporterSVG(new File(dir, "b.svg"), Arrays.asList(space));
        browsable.setSvgExportType(ExporterSVG.SVGExportType.BROWSABLE);
        browsable.setTooltip(true);
        browsable.exportData();
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dir, "b.svg"));
        assertEquals(1, doc.getElementsByTagName("line").getLength());
        Element group = (Element) doc.getElementsByTagName("g").item(0);
        assertEquals("A", group.getElementsByTagName("title").item(0).getTextContent());
        Element circle = (Element) group.getElementsByTagName("circle").item(0);
        assertEquals("#ff0000", circle.getAttribute("fill"));
        assertEquals("-10.0", circle.getAttribute("cy"));
        assertEquals("20.0", circle.getAttribute("r"));
        assertEquals("A", group.getElementsByTagName("text").item(0).getTextContent());

        // A directory target gets one file named after each space
        ExporterSVG plain = new ExporterSVG(dir, Arrays.asList(space));
        plain.setNodeSizeConstant(true);
        plain.exportData();
        doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dir, space.getName() + ".svg"));
        assertEquals(0, doc.getElementsByTagName("g").getLength());
        assertEquals(0, doc.getElementsByTagName("title").getLength());
        assertEquals(2, doc.getElementsByTagName("circle").getLength());
        assertEquals("10.0", ((Element) doc.getElementsByTagName("circle").item(0)).getAttribute("r"));
    }
}
