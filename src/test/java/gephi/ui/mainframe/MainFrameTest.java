package gephi.ui.mainframe;

import static org.junit.Assert.*;

import gephi.TestApp;
import gephi.ui.docking.MyDockableFactory;
import gephi.utils.progress.ProgressManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.flexdock.docking.Dockable;
import org.flexdock.docking.DockingManager;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainFrameTest {

    @BeforeClass
    public static void start() {
        TestApp.start();
    }

    /**
     * Runs what the event queue holds, and what that queued in turn.
     */
    public static void flush() throws Exception {
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                }
            });
        }
    }

    @Test
    public void startShowsMenusToolbarAndViews() throws Exception {
        MainFrame frame = MainFrame.getInstance();
        JMenuBar bar = frame.getJMenuBar();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            titles.add(bar.getMenu(i).getText());
        }
        assertEquals("Fichier", titles.get(0));
        assertEquals("Édition", titles.get(1));
        assertTrue(titles.contains("Dynamique"));
        assertEquals("Fenêtre", titles.get(titles.size() - 2));
        assertEquals("Aide", titles.get(titles.size() - 1));
        JMenu window = bar.getMenu(titles.size() - 2);
        assertEquals("Vues", window.getItem(window.getItemCount() - 1).getText());
        assertTrue(frame.getToolBar().getComponentCount() > 0);
        for (String name : new String[]{"right", "left", "left2", "right.top.2", "right.top.3", "bottom"}) {
            assertTrue(name, DockingManager.isDocked(MyDockableFactory.getInstance().getDockable(name)));
        }
        for (Window w : Window.getWindows()) {
            assertFalse("splash closed", w instanceof JWindow && w.isShowing());
        }
    }

    @Test
    public void viewMenuAndPerspectivesFollowDocking() throws Exception {
        JMenu views = (JMenu) find(MainFrame.getInstance().getJMenuBar(), JMenu.class, "Vues");
        final JMenuItem item = (JMenuItem) find(views, JMenuItem.class, "right.top.2");
        Dockable algos = MyDockableFactory.getInstance().getDockable("right.top.2");
        Runnable click = new Runnable() {

            public void run() {
                item.doClick();
            }
        };
        SwingUtilities.invokeAndWait(click);
        flush();
        assertFalse(DockingManager.isDocked(algos));
        assertFalse(item.isSelected());
        SwingUtilities.invokeAndWait(click);
        flush();
        assertTrue(DockingManager.isDocked(algos));
        assertTrue(item.isSelected());

        Dockable projects = MyDockableFactory.getInstance().getDockable("left");
        loadPerspective("Graphe");
        assertFalse(DockingManager.isDocked(projects));
        loadPerspective("Par défaut");
        assertTrue(DockingManager.isDocked(projects));
    }

    private static void loadPerspective(final String name) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {

            public void run() {
                MainFrame.getInstance().getViewController().loadPerspective(name);
            }
        });
        flush();
    }

    @Test
    public void statusBarFollowsTasksAndConsoleShowsOutput() throws Exception {
        StatusBar status = MainFrame.getInstance().getStatusBar();
        JProgressBar progress = (JProgressBar) find(status, JProgressBar.class, null);
        JLabel label = (JLabel) find(status, JLabel.class, null);
        assertEquals("Prêt", label.getText());
        assertFalse(progress.isVisible());
        ProgressManager.ProgressTask task = MainFrame.getInstance().getMainProgressManager().createTask();
        ProgressManager.setTaskMax(task, 2);
        ProgressManager.startTask(task);
        task.setNote("spaceController_task_addData_addNode", true);
        ProgressManager.incTaskProgress(task);
        assertTrue(progress.isVisible());
        assertEquals(1, progress.getValue());
        assertEquals("Ajout des nœuds", label.getText());
        ProgressManager.incTaskProgress(task);
        assertFalse(progress.isVisible());
        assertEquals("Ajout des nœuds terminé", label.getText());

        System.out.println("console-marker");
        flush();
        JTextArea console = (JTextArea) find((Container) MyDockableFactory.getInstance().getDockableComponent("bottom"), JTextArea.class, null);
        assertTrue(console.getText().contains("console-marker"));
    }

    /**
     * The first component of the type (and text, when not null) under a container or menu.
     */
    public static Component find(Container c, Class<?> type, String text) {
        for (Component child : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
            String t = child instanceof javax.swing.AbstractButton ? ((javax.swing.AbstractButton) child).getText() : null;
            if (type.isInstance(child) && (text == null || text.equals(t))) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
