package gephi.controller.desktop;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.controller.ProjectController;
import gephi.data.Workspace;

import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DesktopProjectControllerTest {

    /** Answers the next dialog from another thread. */
    static void answer(final String option) {
        new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                        SwingUtilities.invokeLater(() -> pane.setValue(option));
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                }
            }
        }).start();
    }

    @Test
    public void closeProjectFollowsTheAnswer() throws Exception {
        TestApp.start();
        ProjectController pc = Application.instance.getProjectController();
        File file = File.createTempFile("close", ".gephi");
        file.deleteOnExit();
        for (String option : new String[]{"Annuler", "Ne pas enregistrer", "Enregistrer"}) {
            if (pc.getCurrentProject() == null) {
                pc.newProject();
                Application.instance.getWorkspaceController().addWorkspace(new Workspace(), true);
                pc.getCurrentProject().setFile(file);
            }
            answer(option);
            boolean cancel = option.equals("Annuler");
            assertEquals(!cancel, pc.closeProject());
            assertEquals(cancel, pc.getCurrentProject() != null);
            assertEquals(cancel, Application.instance.getWorkspaceController().getCurrentWorkspace() != null);
            assertEquals(option.equals("Enregistrer"), file.length() > 0);
        }
    }
}
