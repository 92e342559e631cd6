package gephi.controller.desktop;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.controller.ProjectController;
import gephi.data.Workspace;

import java.io.File;


import org.junit.Test;

public class DesktopProjectControllerTest {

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
            TestApp.answer(option);
            boolean cancel = option.equals("Annuler");
            assertEquals(!cancel, pc.closeProject());
            assertEquals(cancel, pc.getCurrentProject() != null);
            assertEquals(cancel, Application.instance.getWorkspaceController().getCurrentWorkspace() != null);
            assertEquals(option.equals("Enregistrer"), file.length() > 0);
        }
    }
}
