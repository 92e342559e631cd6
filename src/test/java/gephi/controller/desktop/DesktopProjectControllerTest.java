/*
 * Checks how closing a project follows the reply to its save question, where TestApp.answer
 * presets the reply of the next dialog. For each of three replies, the loop first makes a new
 * project with a workspace and a temporary file if the previous close succeeded. It then checks
 * what closeProject returns, whether a project and a current workspace remain, and whether the
 * file was written. Then it covers a save into a folder that does not exist, a project with no
 * file whose save chooser is cancelled, and an open whose question window is closed.
 */
package gephi.controller.desktop;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.controller.ProjectController;
import gephi.data.Workspace;

import java.io.File;

import javax.swing.JOptionPane;


import org.junit.Test;

public class DesktopProjectControllerTest {

    @Test
    public void closeProjectFollowsTheAnswer() throws Exception {
        TestApp.start();
        ProjectController pc = Application.instance.getProjectController();
        File file = File.createTempFile("close", ".gephi");
        file.deleteOnExit();
        // The order gives the worked case: "Annuler" keeps the first project, so the second pass
        // reuses it. "Ne pas enregistrer" then closes it, and the third pass makes a new one.
        // Because "Enregistrer" comes last, the temporary file stays empty for the first two
        // checks.
        for (String option : new String[]{"Annuler", "Ne pas enregistrer", "Enregistrer"}) {
            if (pc.getCurrentProject() == null) {
                pc.newProject();
                Application.instance.getWorkspaceController().addWorkspace(new Workspace(), true);
                pc.getCurrentProject().setFile(file);
            }
            TestApp.answer(option);
            boolean cancel = option.equals("Annuler");
            assertEquals(!cancel, pc.closeProject());
            assertEquals(cancel, pc.getCurrentProject() != null);
            assertEquals(cancel, Application.instance.getWorkspaceController().getCurrentWorkspace() != null);
            assertEquals(option.equals("Enregistrer"), file.length() > 0);
        }
        // A save that fails, into a missing folder, warns and cancels the close
        pc.newProject();
        // The nanoTime suffix gives a folder name that should not exist, so the save into it must
        // fail.
        pc.getCurrentProject().setFile(new File(file.getParentFile(), "nodir" + System.nanoTime() + "/lost.gephi"));
        // The second preset reply answers the warning that follows the failed save.
        TestApp.answer("Enregistrer", JOptionPane.OK_OPTION);
        assertFalse(pc.closeProject());
        assertNotNull(pc.getCurrentProject());
        // A project without a file: cancelling the save dialog cancels the close
        pc.getCurrentProject().setFile(null);
        TestApp.answer("Enregistrer");
        TestApp.cancelChooser();
        assertFalse(pc.closeProject());
        // Closing the open question's window keeps the project
        TestApp.answer(JOptionPane.CLOSED_OPTION);
        // The canceller runs on its own thread and is interrupted once openProject has returned.
        Thread canceller = TestApp.cancelChooser();
        pc.openProject();
        canceller.interrupt();
        assertNotNull(pc.getCurrentProject());
        TestApp.answer("Ne pas enregistrer");
        assertTrue(pc.closeProject());
    }
}
