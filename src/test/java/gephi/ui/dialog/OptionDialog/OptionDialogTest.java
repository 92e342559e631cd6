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
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class OptionDialogTest {

    /**
     * Opens Edit > Preferences (modal) from the event thread, and returns it once shown.
     */
    static OptionDialog open() throws Exception {
        click((AbstractButton) MainFrameTest.find(MainFrame.getInstance().getJMenuBar().getMenu(1), JMenuItem.class, "Préférences..."), false);
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof OptionDialog && w.isShowing()) {
                    return (OptionDialog) w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no preferences dialog");
    }

    public static void click(final AbstractButton b, boolean wait) throws Exception {
        Runnable r = new Runnable() {

            public void run() {
                b.doClick();
            }
        };
        if (wait) {
            SwingUtilities.invokeAndWait(r);
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    public static void click(OptionDialog d, String text) throws Exception {
        click((AbstractButton) MainFrameTest.find(d.getContentPane(), AbstractButton.class, text), true);
    }

    @Test
    public void okWritesWhatANewStoreReadsBack() throws Exception {
        TestApp.start();
        UserPreferences prefs = Application.instance.getUserPreferences();
        boolean before = prefs.isMinimapEnable();
        OptionDialog d = open();
        click((JCheckBox) MainFrameTest.find(d.getContentPane(), JCheckBox.class, null), true);
        click(d, "OK");
        assertFalse(d.isShowing());
        try {
            assertEquals(!before, new FileUserPreferences().isMinimapEnable());
        } finally {
            prefs.setMinimapEnable(before);
            prefs.write();
        }
    }

    @Test
    public void restoreDefaultsResetsRenderingButKeepsTheWindow() throws Exception {
        TestApp.start();
        UserPreferences prefs = Application.instance.getUserPreferences();
        int size = prefs.getMinimapSize(), width = prefs.getJFrame_width();
        prefs.setMinimapSize(333);
        prefs.setJFrame_width(777);
        OptionDialog d = open();
        try {
            click(d, "Valeurs par défaut");
            FileUserPreferences stored = new FileUserPreferences();
            assertEquals(100, stored.getMinimapSize());
            assertEquals(777, stored.getJFrame_width());
        } finally {
            click(d, "Annuler");
            prefs.setMinimapSize(size);
            prefs.setJFrame_width(width);
            prefs.write();
        }
    }
}
