package gephi.controller.desktop;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.controller.ProjectController;
import gephi.data.Workspace;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DesktopProjectControllerTest {

    /** Clicks the button of the close dialog from another thread; closes it after 10 s. */
    static void answer(final String button) {
        Thread thread = new Thread(new Runnable() {

            public void run() {
                for (int i = 0; i < 200; i++) {
                    for (Window window : Window.getWindows()) {
                        final AbstractButton b = window instanceof JDialog && window.isShowing() ? find(window, button) : null;
                        if (b != null) {
                            SwingUtilities.invokeLater(new Runnable() {

                                public void run() {
                                    b.doClick();
                                }
                            });
                            return;
                        }
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog) {
                        window.dispose();
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    static AbstractButton find(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container && find((Container) c, text) != null) {
                return find((Container) c, text);
            }
        }
        return null;
    }

    static void openProjectWithFile(File file) {
        Application.instance.getProjectController().newProject();
        Application.instance.getWorkspaceController().addWorkspace(new Workspace(), true);
        Application.instance.getProjectController().getCurrentProject().setFile(file);
    }

    @Test
    public void closeProjectFollowsTheAnswer() throws Exception {
        TestApp.start();
        ProjectController pc = Application.instance.getProjectController();
        if (pc.getCurrentProject() != null) {
            answer("Ne pas enregistrer");
            pc.closeProject();
        }
        File file = File.createTempFile("close", ".gephi");
        file.delete();
        file.deleteOnExit();
        openProjectWithFile(file);

        answer("Annuler");
        assertFalse(pc.closeProject());
        assertNotNull(pc.getCurrentProject());
        assertNotNull(Application.instance.getWorkspaceController().getCurrentWorkspace());

        answer("Ne pas enregistrer");
        assertTrue(pc.closeProject());
        assertNull(pc.getCurrentProject());
        assertNull(Application.instance.getWorkspaceController().getCurrentWorkspace());
        assertFalse(file.exists());

        openProjectWithFile(file);
        answer("Enregistrer");
        assertTrue(pc.closeProject());
        assertNull(pc.getCurrentProject());
        assertTrue(file.length() > 0);
    }
}
