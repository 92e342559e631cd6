/*
 * Builds the modal About box over the main frame: one centered label carrying the localized text
 * with the logo icon, and a Close button under it. The button and the window's close box both
 * dispose of the dialog.
 */
package gephi.ui.dialog;

import gephi.Application;
import gephi.ui.IconLoader;
import gephi.ui.UserPreferences;
import gephi.ui.mainframe.MainFrame;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Help > About: the logo and a short text on the program.
 */
public class AboutDialog extends JDialog {

    public AboutDialog(String title) {
        // true makes the dialog modal, so a caller's setVisible(true) blocks until the dialog is
        // closed.
        super(MainFrame.getInstance(), title, true);
        UserPreferences prefs = Application.instance.getUserPreferences();
        JLabel text = new JLabel(prefs.getStringLocale("aboutDialog_text"),
                IconLoader.getInstance().getIconResourcePNG("logo"), JLabel.CENTER);
        text.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        JButton close = new JButton(prefs.getStringLocale("dialog_close"));
        close.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(close);
        getContentPane().add(text, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // pack must run before setLocationRelativeTo, which centers the dialog on its owner using
        // the packed size.
        pack();
        setLocationRelativeTo(getOwner());
    }
}
