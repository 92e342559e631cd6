/*
 * Checks the main frame once the test application has started. It checks the French menu titles at
 * both ends of the bar, a non-empty toolbar, six named dockables that are docked, and that no
 * splash window is still showing. It then toggles a view through Window > Views and checks that
 * the docking and the item's tick change together. A ProgressManager task must show and hide the
 * status bar's progress bar and note, and printed text must reach the console dockable. The static
 * find helper, a depth-first search of a container or menu, is also used by the other UI tests.
 */
package gephi.ui.mainframe;

import static org.junit.Assert.*;

import gephi.TestApp;
import gephi.ui.docking.MyDockableFactory;
import gephi.utils.progress.ProgressManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.flexdock.docking.Dockable;
import org.flexdock.docking.DockingManager;
import org.junit.Test;

public class MainFrameTest {

    @Test
    public void startShowsMenusToolbarViewsAndStatus() throws Exception {
        TestApp.start();
        MainFrame frame = MainFrame.getInstance();
        JMenuBar bar = frame.getJMenuBar();
        int n = bar.getMenuCount();
        assertEquals("Fichier", bar.getMenu(0).getText());
        assertEquals("Édition", bar.getMenu(1).getText());
        assertNotNull(find(bar, JMenu.class, "Dynamique"));
        // Counted from the end, so menus added between Édition and Fenêtre do not shift these
        // checks.
        assertEquals("Fenêtre", bar.getMenu(n - 2).getText());
        assertEquals("Aide", bar.getMenu(n - 1).getText());
        assertTrue(frame.getToolBar().getComponentCount() > 0);
        for (String name : new String[]{"right", "left", "left2", "right.top.2", "right.top.3", "bottom"}) {
            assertTrue(name, DockingManager.isDocked(MyDockableFactory.getInstance().getDockable(name)));
        }
        for (Window w : Window.getWindows()) {
            // Any showing JWindow counts as the splash, so no other JWindow may be open at this
            // point.
            assertFalse("splash closed", w instanceof JWindow && w.isShowing());
        }

        // Window > Views: the tick follows the docking
        final AbstractButton item = (AbstractButton) find((Container) find(bar, JMenu.class, "Vues"), AbstractButton.class, "right.top.2");
        Dockable algos = MyDockableFactory.getInstance().getDockable("right.top.2");
        // Clicks on the event thread and waits for it, so the docking change is finished before
        // the assertion runs.
        SwingUtilities.invokeAndWait(item::doClick);
        assertFalse(DockingManager.isDocked(algos) || item.isSelected());
        SwingUtilities.invokeAndWait(item::doClick);
        assertTrue(DockingManager.isDocked(algos) && item.isSelected());

        // Status bar follows a task; the console shows what is printed
        JProgressBar progress = (JProgressBar) find(frame.getContentPane(), JProgressBar.class, null);
        JLabel label = (JLabel) find((Container) progress.getParent(), JLabel.class, null);
        assertEquals("Ouverture du projet terminé", label.getText()); // the demo project opened at start
        assertFalse(progress.isVisible());
        ProgressManager.ProgressTask task = frame.getMainProgressManager().createTask();
        // With a max of 2, the first increment leaves the task half done and the bar shown; the
        // second reaches the max, and the bar is hidden again.
        ProgressManager.setTaskMax(task, 2);
        ProgressManager.startTask(task);
        // The note is given as a locale key, and the label must show its French text.
        task.setNote("spaceController_task_addData_addNode", true);
        ProgressManager.incTaskProgress(task);
        assertTrue(progress.isVisible());
        assertEquals("Ajout des nœuds", label.getText());
        ProgressManager.incTaskProgress(task);
        assertFalse(progress.isVisible());
        System.out.println("console-marker");
        // Waits for an empty task on the event thread, so any update the print queued there is
        // done before the console text is read.
        SwingUtilities.invokeAndWait(() -> { });
        Container console = (Container) MyDockableFactory.getInstance().getDockableComponent("bottom");
        assertTrue(((JTextArea) find(console, JTextArea.class, null)).getText().contains("console-marker"));
    }

    /** The first component of the type (and button text if not null) in a container or menu. */
    public static Component find(Container c, Class<?> type, String text) {
        // A JMenu keeps its items in its popup, where getComponents would not reach them, so
        // getMenuComponents is used for menus.
        for (Component child : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
            String t = child instanceof AbstractButton ? ((AbstractButton) child).getText() : null;
            // Text is compared only for buttons, menu items included; when text is not null, no
            // other component can match.
            if (type.isInstance(child) && (text == null || text.equals(t))) {
                return child;
            }
            // Depth-first: a match deep inside an earlier child wins over a later sibling.
            Component found = child instanceof Container ? find((Container) child, type, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
