/*
 * Wraps any given panel in a non-modal dialog owned by the main frame, titled by the caller, with
 * a right-aligned localized Close button beneath it that disposes of the dialog.
 */
package gephi.ui.dialog;

import gephi.Application;
import gephi.ui.mainframe.MainFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A dialog that shows a panel under a title, with a button that closes it.
 */
public class GenericOptionDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    public GenericOptionDialog(JPanel panel, String title) {
        super(MainFrame.getInstance(), title);
        JButton closeButton = new JButton(Application.instance.getUserPreferences().getStringLocale("genericOptionDialog_close"));
        closeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(closeButton);
        // JDialog's add goes to its content pane, whose default BorderLayout puts the panel in the
        // center and the buttons at the bottom.
        add(panel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(getOwner());
    }
}
