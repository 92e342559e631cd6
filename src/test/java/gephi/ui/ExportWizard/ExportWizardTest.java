package gephi.ui.ExportWizard;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.controller.desktop.DesktopSpaceController;
import gephi.controller.desktop.DesktopSpaceControllerTest;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.graph.Node;
import gephi.io.ExporterSVG;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.netbeans.spi.wizard.Wizard;

public class ExportWizardTest {

    private static Workspace ws;
    private static Space first, second;

    @BeforeClass
    public static void start() {
        TestApp.start();
        ws = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(ws, true);
        first = ws.getCurrentSpace();
        second = Application.instance.getSpaceController().addEmptySpace();
        Node a = DesktopSpaceControllerTest.node(ws, first, 0, 0);
        a.setColor(1, 0, 0);
        DesktopSpaceControllerTest.edge(ws, first, a, DesktopSpaceControllerTest.node(ws, first, 1, 1));
        DesktopSpaceControllerTest.node(ws, second, 2, 2);
        Application.instance.getSpaceController().setActiveSpace(first);
    }

    static <T> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a shown dialog holding a component of the type. */
    static <T> T shown(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && find((JDialog) w, type, null) != null) {
                    return find((JDialog) w, type, null);
                }
            }
        }
        return null;
    }

    /** Checks or unchecks a row of the spaces tree as a click does. */
    static void click(JTree tree, int row) {
        Rectangle r = tree.getRowBounds(row);
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 2, r.y + 2, 1, false));
    }

    /** File > Export: home (two spaces, a directory), GDF with colors, Finish: the export thread writes both files. */
    @Test
    public void exportTwoSpacesAsGdfThroughTheDialog() throws Exception {
        final File dir = Files.createTempDirectory("gdf").toFile();
        Application.instance.getProjectController().exportFile();
        final JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(shown(ExportHomePanel.class));
        SwingUtilities.invokeAndWait(() -> {
            click(find(dialog, JTree.class, null), 2);
            find(dialog, JComboBox.class, null).getEditor().setItem(dir.getPath());
            find(dialog, AbstractButton.class, "Suivant >").doClick();
            find(find(dialog, ExportGDFPanel.class, null), AbstractButton.class, null).doClick();
            find(dialog, AbstractButton.class, "Terminer").doClick();
        });
        File out = new File(dir, second.getName() + ".gdf");
        for (int i = 0; i < 100 && !out.exists(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        assertTrue(out.exists());
        String text = new String(Files.readAllBytes(new File(dir, first.getName() + ".gdf").toPath()), "UTF-8");
        assertTrue(text.contains(",y DOUBLE,color VARCHAR,"));
        assertTrue(text.contains(",'255,0,0',"));
        assertEquals(dir.getPath(), Application.instance.getUserPreferences().getRecentExportDirectory().get(0));
    }

    /** The spaces menu's GDF export of one space writes the file the chooser gives, with the panel's color choice. */
    @Test
    public void exportOneSpaceAsGdf() throws Exception {
        final File file = new File(Files.createTempDirectory("one").toFile(), "space.gdf");
        final ExportGDFPanel panel = new ExportGDFPanel();
        find(panel, AbstractButton.class, null).doClick();
        SwingUtilities.invokeLater(() -> ((DesktopSpaceController) Application.instance.getSpaceController()).exportGDF(panel, first));
        final JFileChooser fc = shown(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            fc.setSelectedFile(file);
            fc.approveSelection();
        });
        for (int i = 0; i < 100 && file.length() == 0; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains(",'255,0,0',"));
    }

    /** No space checked holds the home step with the localized problem; SVG then finishes with an SVG exporter. */
    @Test
    public void noSpaceBlocksNextAndSvgStepFinishes() throws Exception {
        final File target = new File(Files.createTempDirectory("svg").toFile(), "one");
        final Object[] result = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            Wizard wizard = new ExportWizard(ws.getSpaces()).createWizard();
            JTree tree = find(wizard.getPanel(), JTree.class, null);
            click(tree, 1);
            assertEquals(Application.instance.getUserPreferences().getStringLocale("exportWizard_exportHome_problem1"), wizard.getProblem());
            assertFalse(wizard.canGoNext());
            assertFalse(wizard.next());
            click(tree, 1);
            assertNull(wizard.getProblem());
            find(wizard.getPanel(), AbstractButton.class, "SVG").doClick();
            find(wizard.getPanel(), JComboBox.class, null).getEditor().setItem(target.getPath());
            assertTrue(wizard.next());
            assertTrue(wizard.getPanel() instanceof ExportSVGPanel);
            assertTrue(wizard.canFinish());
            try {
                result[0] = wizard.finish();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        ((ExporterSVG) result[0]).exportData();
        String text = new String(Files.readAllBytes(new File(target.getPath() + ".svg").toPath()), "UTF-8");
        assertTrue(text.contains("<circle"));
    }
}
