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

import org.junit.Test;

public class ExporterSVGTest {

    @Test
    public void browsableAndStaticOutput() throws Exception {
        TestApp.start();
        Workspace ws = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(ws, true);
        Space space = ws.getCurrentSpace();
        Node a = DesktopSpaceControllerTest.node(ws, space, 0, 1);
        a.setColor(1, 0, 0);
        a.size = 2;
        DesktopSpaceControllerTest.edge(ws, space, a, DesktopSpaceControllerTest.node(ws, space, 3, 0));
        File dir = Files.createTempDirectory("svg").toFile();

        ExporterSVG exporter = new ExporterSVG(new File(dir, "b"), Arrays.asList(space));
        exporter.setSvgExportType(ExporterSVG.SVGExportType.BROWSABLE);
        exporter.setTooltip(true);
        exporter.exportData();
        String svg = new String(Files.readAllBytes(new File(dir, "b.svg").toPath())).replaceAll("\\s+", " ");
        assertTrue(svg.contains("<line stroke=\"#ff0000\" x1=\"0.0\" x2=\"30.0\""));
        assertTrue(svg.contains("<g id=\"node" + a.getId() + "\"> <title>" + a.getLabel() + "</title> <circle cx=\"0.0\" cy=\"-10.0\" fill=\"#ff0000\" r=\"20.0\"/> <text"));

        // One file per space in a directory
        exporter = new ExporterSVG(dir, Arrays.asList(space));
        exporter.setNodeSizeConstant(true);
        exporter.exportData();
        svg = new String(Files.readAllBytes(new File(dir, space.getName() + ".svg").toPath()));
        assertFalse(svg.contains("<g") || svg.contains("<title"));
        assertTrue(svg.contains("fill=\"#ff0000\" r=\"10.0\""));
    }
}
