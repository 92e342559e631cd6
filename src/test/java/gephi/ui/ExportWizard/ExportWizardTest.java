package gephi.ui.ExportWizard;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.controller.desktop.DesktopSpaceControllerTest;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.io.ExporterGDF;
import gephi.io.ExporterSVG;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTree;

import org.junit.Test;
import org.netbeans.spi.wizard.Wizard;

public class ExportWizardTest {

    static <T> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            T found = child instanceof Container ? find((Container) child, type, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void click(JTree tree, int row) {
        Rectangle r = tree.getRowBounds(row);
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 2, r.y + 2, 1, false));
    }

    /** No space blocks Next; GDF of two spaces into a directory; SVG of one space to a file. */
    @Test
    public void homeThenGdfOrSvgFinishes() throws Exception {
        TestApp.start();
        Workspace ws = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(ws, true);
        Space first = ws.getCurrentSpace(), second = Application.instance.getSpaceController().addEmptySpace();
        DesktopSpaceControllerTest.node(ws, first, 0, 0).setColor(1, 0, 0);
        Application.instance.getSpaceController().setActiveSpace(first);
        File dir = Files.createTempDirectory("export").toFile();

        Wizard wizard = new ExportWizard(ws.getSpaces()).createWizard();
        JTree tree = find(wizard.getPanel(), JTree.class, null);
        click(tree, 1);
        assertEquals(Application.instance.getUserPreferences().getStringLocale("exportWizard_exportHome_problem1"), wizard.getProblem());
        assertFalse(wizard.next());
        click(tree, 1);
        click(tree, 2);
        find(wizard.getPanel(), JComboBox.class, null).getEditor().setItem(dir.getPath());
        assertTrue(wizard.next());
        find(wizard.getPanel(), AbstractButton.class, null).doClick();
        ((ExporterGDF) wizard.finish()).exportData();
        assertTrue(new File(dir, second.getName() + ".gdf").exists());
        assertTrue(new String(Files.readAllBytes(new File(dir, first.getName() + ".gdf").toPath())).contains(",'255,0,0',"));

        wizard = new ExportWizard(ws.getSpaces()).createWizard();
        find(wizard.getPanel(), AbstractButton.class, "SVG").doClick();
        find(wizard.getPanel(), JComboBox.class, null).getEditor().setItem(new File(dir, "one").getPath());
        assertTrue(wizard.next());
        ((ExporterSVG) wizard.finish()).exportData();
        assertTrue(new String(Files.readAllBytes(new File(dir, "one.svg").toPath())).contains("<circle"));
        assertEquals(dir.getPath(), Application.instance.getUserPreferences().getRecentExportDirectory().get(0));
    }
}
