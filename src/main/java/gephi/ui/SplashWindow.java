/*
 * The constructor builds the window, centres it on the screen and shows it at once. The caller
 * then reports each start step through setProgressValue, and reaching the step count set at
 * construction closes both the window and its owner frame.
 */
package gephi.ui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * The start window: the logo over a progress bar that fills over the start steps. It closes itself
 * at the last step.
 */
public class SplashWindow extends JWindow {

    private JProgressBar progressBar;

    public SplashWindow(ImageIcon image, Frame owner, int steps) {
        super(owner);
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEtchedBorder());
        panel.add(new JLabel(image), BorderLayout.CENTER);
        progressBar = new JProgressBar(0, steps);
        panel.add(progressBar, BorderLayout.SOUTH);
        getContentPane().add(panel);
        pack();
        // The window is at least 320 by 120 pixels even when the image is small or missing.
        setSize(Math.max(getWidth(), 320), Math.max(getHeight(), 120));
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public void setProgressValue(final int value) {
        progressBar.setValue(value);
        // Any value at or above the step count closes the window: with 5 steps,
        // setProgressValue(5) or setProgressValue(7) both do.
        if (value >= progressBar.getMaximum()) {
            // Both windows are disposed later on the event thread, after the current event has
            // been handled.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    dispose();
                    getOwner().dispose();
                }
            });
        }
    }
}
