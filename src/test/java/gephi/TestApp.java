package gephi;

import gephi.ui.mainframe.MainFrame;

import javax.swing.SwingUtilities;

/**
 * The shared test harness: starts the program once per JVM through its entry class and returns
 * when the main window is shown and the start work is done.
 */
public class TestApp {

    private static boolean started;

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Gephi.main(new String[0]);
        try {
            // A demo project on the class path is opened on a thread: wait for it
            if (TestApp.class.getResource("/demo.gephi") != null) {
                for (int i = 0; i < 300 && !demoLoaded(); i++) {
                    Thread.sleep(100);
                }
            }
            // The Window menu's submenus are added on the event thread
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                }
            });
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (!MainFrame.getInstance().isShowing()) {
            throw new IllegalStateException("The main window is not shown");
        }
        // The program's handler shows a modal error and ends the JVM: a test prints the error.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            public void uncaughtException(Thread t, Throwable e) {
                e.printStackTrace();
            }
        });
    }

    private static boolean demoLoaded() {
        ApplicationType app = Application.instance;
        return app.getProjectController().getCurrentProject() != null
                && (app.getProjectController().getCurrentProject().getWorkspaces().isEmpty()
                || app.getWorkspaceController().getCurrentWorkspace() != null);
    }
}
