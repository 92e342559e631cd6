package gephi;

import java.awt.Window;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The shared test harness: starts the program once per JVM through its entry class, in a scratch
 * home, and returns when the main window is shown and the start work is done.
 */
public class TestApp {

    private static boolean started;

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        try {
            System.setProperty("user.home", Files.createTempDirectory("home").toString());
            Gephi.main(new String[0]);
            // The Window menu's submenus are added on the event thread
            SwingUtilities.invokeAndWait(() -> { });
            // The demo project opens on a thread of its own
            for (int i = 0; i < 200 && Application.instance.getWorkspaceController().getCurrentWorkspace() == null; i++) {
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The program's handler shows a modal error and ends the JVM: a test prints the error.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
    }

    /**
     * Answers the next option dialogs, shown in turn by the calling thread, from another thread.
     * A value is set once the caller waits in its dialog: before, the dialog being shown resets the
     * value of its pane, and closing it does not end the wait.
     */
    public static void answer(final Object... values) {
        final Thread caller = Thread.currentThread();
        new Thread(() -> {
            JOptionPane pane = null;
            int answered = 0;
            for (int i = 0; i < 400 && answered < values.length; i++) {
                if (pane == null) {
                    pane = showing(JOptionPane.class);
                } else if (!pane.isShowing()) {
                    pane = null;
                    answered++;
                }
                if (pane != null) {
                    final JOptionPane shown = pane;
                    final Object value = values[answered];
                    // The caller shows the dialog holding this lock, and waits in it without it
                    synchronized (shown.getTreeLock()) {
                        if (caller.getState() == Thread.State.WAITING) {
                            SwingUtilities.invokeLater(() -> shown.setValue(value));
                        }
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }).start();
    }

    /**
     * Cancels the next file chooser shown, from another thread, until that thread is interrupted.
     */
    public static Thread cancelChooser() {
        Thread canceller = new Thread(() -> {
            for (int i = 0; i < 400; i++) {
                JFileChooser chooser = showing(JFileChooser.class);
                if (chooser != null) {
                    SwingUtilities.invokeLater(chooser::cancelSelection);
                    return;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        canceller.start();
        return canceller;
    }

    /**
     * The component of the given type that fills a showing dialog, or null.
     */
    public static <T> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                    && type.isInstance(((JDialog) w).getContentPane().getComponent(0))) {
                return type.cast(((JDialog) w).getContentPane().getComponent(0));
            }
        }
        return null;
    }
}
