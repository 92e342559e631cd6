/*
 * Drives the SVG exporter three ways and checks the text it writes. It runs the exporter directly
 * in browsable mode with tooltips, then through the export wizard in static mode with two options
 * toggled. Last, it sends two spaces to a single file path. Each output is read back with
 * whitespace runs collapsed to single spaces, so fragments can be matched across line breaks. The
 * current space holds a red node of size 2 at (0, 1), linked to a node at (3, 0).
 */
package gephi.io;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.controller.desktop.DesktopSpaceControllerTest;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.graph.Node;
import gephi.ui.ExportWizard.ExportWizard;
import gephi.ui.mainframe.MainFrameTest;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.junit.Test;
import org.netbeans.spi.wizard.Wizard;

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

        // The target has no extension, and the file read back is b.svg.
        ExporterSVG exporter = new ExporterSVG(new File(dir, "b"), Arrays.asList(space));
        exporter.setSvgExportType(ExporterSVG.SVGExportType.BROWSABLE);
        exporter.setTooltip(true);
        exporter.exportData();
        // Collapsing whitespace makes the assertions independent of the exporter's indentation and
        // line breaks.
        String svg = new String(Files.readAllBytes(new File(dir, "b.svg").toPath())).replaceAll("\\s+", " ");
        // The asserted values show coordinates scaled by ten: the second node at x 3 gives x2
        // 30.0, and the line takes the red colour of node a.
        assertTrue(svg.contains("<line stroke=\"#ff0000\" x1=\"0.0\" x2=\"30.0\""));
        // With tooltips, each node is a group whose id is built from the node id, with the label
        // as its title; y 1 becomes cy -10.0 and size 2 becomes r 20.0.
        assertTrue(svg.contains("<g id=\"node" + a.getId() + "\"> <title>" + a.getLabel() + "</title> <circle cx=\"0.0\" cy=\"-10.0\" fill=\"#ff0000\" r=\"20.0\"/> <text"));

        // File > Export, SVG of one space into a directory, "Taille de labels variable" checked,
        // "Exporter arcs" unchecked
        Wizard wizard = new ExportWizard(ws.getSpaces()).createWizard();
        ((AbstractButton) MainFrameTest.find(wizard.getPanel(), AbstractButton.class, "SVG")).doClick();
        ((JComboBox<?>) MainFrameTest.find(wizard.getPanel(), JComboBox.class, null)).getEditor().setItem(dir.getPath());
        // next() returns true only after the SVG button is clicked and a directory is typed into
        // the combo box editor.
        assertTrue(wizard.next());
        ((AbstractButton) MainFrameTest.find(wizard.getPanel(), AbstractButton.class, "Statique (Illustrator, Inkscape)")).doClick();
        ((AbstractButton) MainFrameTest.find(wizard.getPanel(), AbstractButton.class, "Taille de labels variable")).doClick();
        ((AbstractButton) MainFrameTest.find(wizard.getPanel(), AbstractButton.class, "Exporter arcs")).doClick();
        ((ExporterSVG) wizard.finish()).exportData();
        // With a directory as target, the file is named after the space.
        svg = new String(Files.readAllBytes(new File(dir, space.getName() + ".svg").toPath())).replaceAll("\\s+", " ");
        // Static output has no groups or titles, and with edges left out it has no lines.
        assertFalse(svg.contains("<g") || svg.contains("<title") || svg.contains("<line"));
        // The same size-2 node has r 10.0 here, and its label text carries an explicit font size.
        assertTrue(svg.contains("fill=\"#ff0000\" r=\"10.0\"/> <text font-size=\"24.0\""));

        // Two spaces to one file path: a file each, beside the path
        Space other = Application.instance.getSpaceController().addEmptySpace();
        DesktopSpaceControllerTest.node(ws, other, 5, 0);
        new ExporterSVG(new File(dir, "two.svg"), Arrays.asList(space, other)).exportData();
        // Two spaces to one path give files prefixed with the path's stem and an underscore; node
        // x 3 gives cx 30.0 and the other space's node at x 5 gives cx 50.0.
        assertTrue(new String(Files.readAllBytes(new File(dir, "two_" + space.getName() + ".svg").toPath())).contains("cx=\"30.0\""));
        assertTrue(new String(Files.readAllBytes(new File(dir, "two_" + other.getName() + ".svg").toPath())).contains("cx=\"50.0\""));
    }
}
