package gephi.ui.view;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.ui.dialog.OptionDialog.OptionDialogTest;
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

    static void fileMenu(String text) throws Exception {
        OptionDialogTest.click((JMenuItem) MainFrameTest.find(MainFrame.getInstance().getJMenuBar().getMenu(0), JMenuItem.class, text), false);
    }

    /**
     * Waits for the modal dialog holding a button of that text and clicks it.
     */
    static void answer(String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    JButton b = (JButton) MainFrameTest.find(((JDialog) w).getContentPane(), JButton.class, text);
                    if (b != null) {
                        OptionDialogTest.click(b, true);
                        return;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog with " + text);
    }

    @Test
    public void newProjectShowsInTreeAndCancelledExitKeepsIt() throws Exception {
        TestApp.start();
        JTree tree = (JTree) MainFrameTest.find((Container) MyDockableFactory.getInstance().getDockableComponent("left"), JTree.class, null);
        int rows = tree.getRowCount();
        fileMenu("Nouveau projet");
        MainFrameTest.flush();
        assertEquals(rows + 1, tree.getRowCount());
        assertEquals("Projet", tree.getPathForRow(rows).getLastPathComponent().toString());

        final MainFrame frame = MainFrame.getInstance();
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
        });
        answer("Annuler");
        MainFrameTest.flush();
        assertTrue(frame.isShowing());
        assertNotNull(Application.instance.getProjectController().getCurrentProject());

        fileMenu("Fermer le projet");
        answer("Ne pas enregistrer");
        MainFrameTest.flush();
        assertNull(Application.instance.getProjectController().getCurrentProject());
        assertEquals(rows, tree.getRowCount());
    }
}
