/*
 * Shows a status text and a progress bar at the bottom of the main window, driven by events from
 * the main frame's progress manager. The label takes the free width, while the bar has a fixed
 * width and stays hidden except while a task runs. START shows the bar and takes its range from
 * the task's maximum, and PROGRESS moves it. STOP resets and hides the bar and writes the task's
 * note followed by a localized end text, while SET_NOTE only changes the text.
 */
package gephi.ui.mainframe;

import gephi.Application;
import gephi.ui.UserPreferences;
import gephi.utils.progress.ProgressEvent;
import gephi.utils.progress.ProgressListener;
import gephi.utils.progress.ProgressManager;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.jdesktop.swingx.JXStatusBar;

public class StatusBar extends JXStatusBar {

    private JLabel statusLabel;
    private JProgressBar progressBar;


    public StatusBar() {
        UserPreferences prefs = Application.instance.getUserPreferences();

        //Status label
        statusLabel = new JLabel(prefs.getStringLocale("statusBar_ready"));
        JXStatusBar.Constraint c1 =
                new JXStatusBar.Constraint(JXStatusBar.Constraint.ResizeBehavior.FILL);
        this.add(statusLabel, c1);

        //Progress bar
        JXStatusBar.Constraint c2 = new JXStatusBar.Constraint();
        c2.setFixedWidth(100);
        progressBar = new JProgressBar();
        progressBar.setMinimum(0);
        progressBar.setVisible(false);
        this.add(progressBar, c2);

        //Listener
        final String stopString = " "+prefs.getStringLocale("progressManagement_endtask");
        // The main frame and its progress manager must already exist when the status bar is
        // constructed.
        ProgressManager manager = MainFrame.getInstance().getMainProgressManager();
        manager.addProgressListener(new ProgressListener() {

            public void progressChanged(ProgressEvent event) {
                // Any event type not listed here leaves both the label and the bar unchanged.
                switch (event.getType()) {
                    case START:
                        progressBar.setVisible(true);
                        progressBar.setMaximum(event.getTask().getMax());
                        progressBar.setValue(0);
                        break;
                    case PROGRESS:
                        progressBar.setValue(event.getTask().getProgress());
                        break;
                    case STOP:
                        progressBar.setValue(0);
                        statusLabel.setText(event.getTask().getNote()+stopString);
                        progressBar.setVisible(false);
                        break;
                    case SET_NOTE:
                        statusLabel.setText(event.getTask().getNote());
                        break;
                }
            }
        });
    }
}
