package gephi.ui.view;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.ui.docking.MyDockableFactory;
import gephi.ui.mainframe.MainFrame;
import gephi.ui.mainframe.MainFrameTest;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ProjectViewTest {

    static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    static void fileMenu(final String text) {
        final JMenuItem item = (JMenuItem) MainFrameTest.find(MainFrame.getInstance().getJMenuBar().getMenu(0), JMenuItem.class, text);
        later(new Runnable() {

            public void run() {
                item.doClick();
            }
        });
    }

    /**
     * Waits for the modal dialog holding a button of that text and clicks it.
     */
    static void answer(String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    final JButton b = (JButton) MainFrameTest.find(((JDialog) w).getContentPane(), JButton.class, text);
                    if (b != null) {
                        SwingUtilities.invokeAndWait(new Runnable() {

                            public void run() {
                                b.doClick();
                            }
                        });
                        return;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog with " + text);
    }

    static void flush() throws Exception {
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                }
            });
        }
    }

    @Test
    public void newProjectShowsInTreeAndCancelledExitKeepsIt() throws Exception {
        TestApp.start();
        JTree tree = (JTree) MainFrameTest.find((Container) MyDockableFactory.getInstance().getDockableComponent("left"), JTree.class, null);
        int rows = tree.getRowCount();
        fileMenu("Nouveau projet");
        flush();
        assertEquals(rows + 1, tree.getRowCount());
        assertEquals("Projet", tree.getPathForRow(rows).getLastPathComponent().toString());

        final MainFrame frame = MainFrame.getInstance();
        later(new Runnable() {

            public void run() {
                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
        });
        answer("Annuler");
        flush();
        assertTrue(frame.isShowing());
        assertNotNull(Application.instance.getProjectController().getCurrentProject());

        fileMenu("Fermer le projet");
        answer("Ne pas enregistrer");
        flush();
        assertNull(Application.instance.getProjectController().getCurrentProject());
        assertEquals(rows, tree.getRowCount());
    }
}
