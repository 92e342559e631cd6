// Replaces a wizard library that cannot be had here, written from the program's own calls to it.
package org.netbeans.api.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardException;

/**
 * Shows a wizard in a modal dialog: the step descriptions, the current step's panel, the problem
 * text and the Back, Next, Finish and Cancel buttons.
 */
public class WizardDisplayer {

    private final Wizard wizard;
    private final JDialog dialog;
    private final JLabel stepsLabel = new JLabel();
    private final JLabel problemLabel = new JLabel(" ");
    private final JPanel center = new JPanel(new BorderLayout());
    private final JButton backButton = new JButton("< Précédent");
    private final JButton nextButton = new JButton("Suivant >");
    private final JButton finishButton = new JButton("Terminer");
    private final JButton cancelButton = new JButton("Annuler");
    private Object result;

    private WizardDisplayer(Wizard wizard) {
        this.wizard = wizard;
        dialog = new JDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow());
        dialog.setModal(true);
        dialog.setTitle("Assistant");
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        stepsLabel.setVerticalAlignment(JLabel.TOP);
        stepsLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        problemLabel.setForeground(Color.RED);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(backButton);
        buttons.add(nextButton);
        buttons.add(finishButton);
        buttons.add(cancelButton);
        JPanel south = new JPanel(new BorderLayout());
        south.add(problemLabel, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);
        dialog.getContentPane().add(stepsLabel, BorderLayout.WEST);
        dialog.getContentPane().add(center, BorderLayout.CENTER);
        dialog.getContentPane().add(south, BorderLayout.SOUTH);

        ActionListener actions = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == backButton) {
                    WizardDisplayer.this.wizard.back();
                } else if (e.getSource() == nextButton) {
                    WizardDisplayer.this.wizard.next();
                } else if (e.getSource() == finishButton) {
                    try {
                        result = WizardDisplayer.this.wizard.finish();
                        dialog.dispose();
                        return;
                    } catch (WizardException ex) {
                        problemLabel.setText(ex.getMessage());
                        return;
                    }
                } else {
                    dialog.dispose();
                    return;
                }
                update();
            }
        };
        backButton.addActionListener(actions);
        nextButton.addActionListener(actions);
        finishButton.addActionListener(actions);
        cancelButton.addActionListener(actions);
        wizard.setListener(new Runnable() {

            public void run() {
                update();
            }
        });
        update();
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
    }

    private void update() {
        StringBuilder steps = new StringBuilder("<html>");
        List<String> descriptions = wizard.getStepDescriptions();
        for (int i = 0; i < descriptions.size(); i++) {
            String text = (i + 1) + ". " + descriptions.get(i);
            steps.append(i == wizard.getCurrentStepIndex() ? "<b>" + text + "</b>" : text).append("<br>");
        }
        stepsLabel.setText(steps.toString());
        if (center.getComponentCount() == 0 || center.getComponent(0) != wizard.getPanel()) {
            center.removeAll();
            center.add(wizard.getPanel(), BorderLayout.CENTER);
            center.revalidate();
            center.repaint();
        }
        problemLabel.setText(wizard.getProblem() == null ? " " : wizard.getProblem());
        backButton.setEnabled(wizard.canGoBack());
        nextButton.setEnabled(wizard.canGoNext());
        finishButton.setEnabled(wizard.canFinish());
    }

    /**
     * Shows the wizard and returns, once the dialog is closed, the result of Finish, or null when
     * it was cancelled.
     */
    public static Object showWizard(Wizard wizard) {
        WizardDisplayer displayer = new WizardDisplayer(wizard);
        displayer.dialog.setVisible(true);
        return displayer.result;
    }
}
