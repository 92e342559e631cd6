/*
 * Drives the export wizard through its Swing panels without showing them. It builds a workspace
 * with two spaces, with one red node in the first, and a temporary directory. A wizard opened
 * while the trash space is active must report a problem. With the first space active, the test
 * clicks tree rows, types the directory into the combo box editor, steps forward, clicks a button
 * and finishes to get an ExporterGDF. It then checks the written files, the node colour in the GDF
 * and the remembered export directory, and calls ExporterGDF directly with a file path to check
 * the file name of each space and the column counts.
 */
package gephi.ui.ExportWizard;

import static gephi.ui.mainframe.MainFrameTest.find;
import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.controller.desktop.DesktopSpaceControllerTest;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.attributes.AttributeOrigin;
import gephi.data.attributes.AttributeType;
import gephi.io.ExporterGDF;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTree;

import org.junit.Test;
import org.netbeans.spi.wizard.Wizard;

public class ExportWizardTest {

    /**
     * Sends only a MOUSE_PRESSED, 2 pixels inside the row's bounds, which the tree's UI takes as a
     * click on that row. getRowBounds gives null for a row that is not shown.
     */
    static void click(JTree tree, int row) {
        Rectangle r = tree.getRowBounds(row);
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 2, r.y + 2, 1, false));
    }

    /**
     * No space gives a problem, also when the trash is active; GDF of two spaces into a directory,
     * which is remembered, then into a file path.
     */
    @Test
    public void homeThenGdfFinishes() throws Exception {
        TestApp.start();
        Workspace ws = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(ws, true);
        Space first = ws.getCurrentSpace(), second = Application.instance.getSpaceController().addEmptySpace();
        // The colour components 1, 0, 0 are expected to appear as '255,0,0' in the GDF checked
        // below.
        DesktopSpaceControllerTest.node(ws, first, 0, 0).setColor(1, 0, 0);
        File dir = Files.createTempDirectory("export").toFile();

        Application.instance.getSpaceController().setActiveSpace(ws.getTrashSpace());
        Wizard wizard = new ExportWizard(ws.getSpaces()).createWizard();
        assertNotNull(wizard.getProblem());
        Application.instance.getSpaceController().setActiveSpace(first);

        wizard = new ExportWizard(ws.getSpaces()).createWizard();
        JTree tree = (JTree) find(wizard.getPanel(), JTree.class, null);
        click(tree, 1);
        assertEquals(Application.instance.getUserPreferences().getStringLocale("exportWizard_exportHome_problem1"), wizard.getProblem());
        click(tree, 1);
        click(tree, 2);
        ((JComboBox) find(wizard.getPanel(), JComboBox.class, null)).getEditor().setItem(dir.getPath());
        // In the Wizard used here, next gives false while a problem is set, so true means the row
        // choice and the directory left no problem.
        assertTrue(wizard.next());
        ((AbstractButton) find(wizard.getPanel(), AbstractButton.class, null)).doClick();
        ((ExporterGDF) wizard.finish()).exportData();
        assertTrue(new File(dir, second.getName() + ".gdf").exists());
        assertTrue(new String(Files.readAllBytes(new File(dir, first.getName() + ".gdf").toPath())).contains(",'255,0,0',"));
        // The directory just used must be first in the list of recent export directories.
        assertEquals(dir.getPath(), Application.instance.getUserPreferences().getRecentExportDirectory().get(0));

        // Two spaces to one file path give a file each; a column that is not data is in no row
        ws.getAttributeManager().getNodeClass().addAttributeColumn("p", AttributeType.INT, AttributeOrigin.PROPERTY);
        new ExporterGDF(new File(dir, "all.gdf"), Arrays.asList(first, second)).exportData();
        // For a file path all.gdf and two spaces, each space gets all_ followed by the space name
        // and .gdf, next to that path.
        assertTrue(new File(dir, "all_" + second.getName() + ".gdf").exists());
        List<String> lines = Files.readAllLines(new File(dir, "all_" + first.getName() + ".gdf").toPath());
        assertEquals(lines.get(0).split(",").length, lines.get(1).split(",").length);
    }
}
