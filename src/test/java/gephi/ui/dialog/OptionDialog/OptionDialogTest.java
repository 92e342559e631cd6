/*
 * Opens the preferences dialog from the second menu of the main frame, flips its first check box
 * and presses OK. A new FileUserPreferences must then read the flipped minimap value, which shows
 * that the value was written to the store. The item is clicked through invokeLater so that the
 * test thread stays free while the dialog is up. The test polls the open windows 100 times at 100
 * ms, about ten seconds. finally disposes the dialog and writes the old value back.
 */
package gephi.ui.dialog.OptionDialog;

import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.io.FileUserPreferences;
import gephi.ui.UserPreferences;
import gephi.ui.mainframe.MainFrame;
import gephi.ui.mainframe.MainFrameTest;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class OptionDialogTest {

    @Test
    public void preferenceSetWrittenAndReadBackByANewStore() throws Exception {
        TestApp.start();
        UserPreferences prefs = Application.instance.getUserPreferences();
        boolean before = prefs.isMinimapEnable();
        AbstractButton item = (AbstractButton) MainFrameTest.find(MainFrame.getInstance().getJMenuBar().getMenu(1), AbstractButton.class, "Préférences...");
        SwingUtilities.invokeLater(item::doClick);
        OptionDialog d = null;
        for (int i = 0; i < 100 && d == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                d = w instanceof OptionDialog && w.isShowing() ? (OptionDialog) w : d;
            }
        }
        try {
            SwingUtilities.invokeAndWait(((JCheckBox) MainFrameTest.find(d.getContentPane(), JCheckBox.class, null))::doClick);
            SwingUtilities.invokeAndWait(((AbstractButton) MainFrameTest.find(d.getContentPane(), AbstractButton.class, "OK"))::doClick);
            assertFalse(d.isShowing());
            assertEquals(!before, new FileUserPreferences().isMinimapEnable());
        } finally {
            d.dispose();
            prefs.setMinimapEnable(before);
            prefs.write();
        }
    }
}
