/*
 * Shows each stored preference as a labelled control in a two-column grid. load fills the controls
 * from the preferences and save copies them back. Nothing reaches the preferences until a button
 * acts: OK saves and then writes, and Cancel and the close box drop the edits. Restore defaults
 * resets the preferences and writes them at once, then reloads the controls so they show the reset
 * values.
 */
package gephi.ui.dialog.OptionDialog;

import gephi.Application;
import gephi.ui.UserPreferences;
import gephi.ui.mainframe.MainFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Edit > Preferences: edits the stored preferences. OK writes them; "restore defaults" resets
 * those the preferences reset and writes them. Java2D settings act at the next start.
 */
public class OptionDialog extends JDialog {

    private UserPreferences prefs = Application.instance.getUserPreferences();
    /**
     * Zero rows lets the grid grow by one row per addField call, and the two columns keep each
     * label beside its control, so labels and controls must be added in pairs.
     */
    private JPanel fields = new JPanel(new GridLayout(0, 2, 8, 4));
    /**
     * The list offers two language codes, and the box is made editable in the constructor so any
     * other code can be typed.
     */
    private JComboBox<String> language = new JComboBox<String>(new String[]{"fr", "en"});
    /**
     * Starts at 100 and accepts 10 to 1000 in steps of 10; the spinner holds Integer values, which
     * save casts back.
     */
    private JSpinner minimapSize = new JSpinner(new SpinnerNumberModel(100, 10, 1000, 10));
    /**
     * Only these four values can be chosen, since this box is not editable.
     */
    private JComboBox<Integer> antialiasing = new JComboBox<Integer>(new Integer[]{0, 2, 4, 8});
    private JTextField defaultStyle = new JTextField();
    private JCheckBox minimapEnable = new JCheckBox();
    private JCheckBox fullscreenEnable = new JCheckBox();
    private JCheckBox textFieldsConfigEnable = new JCheckBox();
    private JCheckBox graphPanelUIEnable = new JCheckBox();
    private JCheckBox renderInCanvas = new JCheckBox();
    private JCheckBox toolBaseSelectionEnable = new JCheckBox();
    private JCheckBox java2dPipelineEnable = new JCheckBox();
    private JCheckBox java2dNoddraw = new JCheckBox();
    private JCheckBox java2dDisableFBO = new JCheckBox();

    public OptionDialog() {
        // true makes the dialog modal.
        super(MainFrame.getInstance(), true);
        setTitle(prefs.getStringLocale("optionDialog_title"));
        language.setEditable(true);
        addField("optionDialog_language", language);
        addField("optionDialog_defaultStyle", defaultStyle);
        addField("optionDialog_minimapEnable", minimapEnable);
        addField("optionDialog_minimapSize", minimapSize);
        addField("optionDialog_antialiasing", antialiasing);
        addField("optionDialog_fullscreenEnable", fullscreenEnable);
        addField("optionDialog_textFieldsConfigEnable", textFieldsConfigEnable);
        addField("optionDialog_graphPanelUIEnable", graphPanelUIEnable);
        addField("optionDialog_renderInCanvas", renderInCanvas);
        addField("optionDialog_toolBaseSelectionEnable", toolBaseSelectionEnable);
        addField("optionDialog_java2dPipelineEnable", java2dPipelineEnable);
        addField("optionDialog_java2dNoddraw", java2dNoddraw);
        addField("optionDialog_java2dDisableFBO", java2dDisableFBO);
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        JPanel buttons = new JPanel();
        buttons.add(button("optionDialog_restoreDefaults", new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                prefs.restoreDefaults();
                prefs.write();
                // restoreDefaults and write have already stored the reset values, so Cancel after
                // this does not bring back the old ones; load only refreshes the controls.
                load();
            }
        }));
        buttons.add(button("dialog_ok", new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // save must run before write so the edited values are the ones written.
                save();
                prefs.write();
                dispose();
            }
        }));
        buttons.add(button("dialog_cancel", new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        }));
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(new JLabel(prefs.getStringLocale("optionDialog_restart"), JLabel.CENTER), BorderLayout.NORTH);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // load runs before pack so the controls are sized for their stored values.
        load();
        pack();
        setLocationRelativeTo(getOwner());
    }

    private void addField(String key, Component field) {
        fields.add(new JLabel(prefs.getStringLocale(key)));
        fields.add(field);
    }

    private JButton button(String key, ActionListener listener) {
        JButton b = new JButton(prefs.getStringLocale(key));
        b.addActionListener(listener);
        return b;
    }

    private void load() {
        // The stored language is shown in its toString form, and save turns the text back into a
        // locale.
        language.setSelectedItem(prefs.getLanguage().toString());
        defaultStyle.setText(prefs.getDefaultStyle());
        minimapEnable.setSelected(prefs.isMinimapEnable());
        minimapSize.setValue(prefs.getMinimapSize());
        // On this non-editable box, a stored value other than 0, 2, 4 or 8 leaves the previous
        // selection in place.
        antialiasing.setSelectedItem(prefs.getAntialiasing());
        fullscreenEnable.setSelected(prefs.isFullscreenEnable());
        textFieldsConfigEnable.setSelected(prefs.isTextFieldsConfigEnable());
        graphPanelUIEnable.setSelected(prefs.isGraphPanelUIEnable());
        renderInCanvas.setSelected(prefs.isRenderInCanvas());
        toolBaseSelectionEnable.setSelected(prefs.isToolBaseSelectionEnable());
        java2dPipelineEnable.setSelected(prefs.isJava2dPipelineEnable());
        java2dNoddraw.setSelected(prefs.isJava2dNoddraw());
        java2dDisableFBO.setSelected(prefs.isJava2dDisableFBO());
    }

    private void save() {
        // Underscores become hyphens so that "en_US" and "en-US" both give the same locale through
        // the language tag parser; a plain code such as "fr" passes unchanged.
        prefs.setLanguage(Locale.forLanguageTag(language.getSelectedItem().toString().replace('_', '-')));
        prefs.setDefaultStyle(defaultStyle.getText());
        prefs.setMinimapEnable(minimapEnable.isSelected());
        // These casts hold because the spinner model was built from int values and the
        // antialiasing box lists Integer items.
        prefs.setMinimapSize((Integer) minimapSize.getValue());
        prefs.setAntialiasing((Integer) antialiasing.getSelectedItem());
        prefs.setFullscreenEnable(fullscreenEnable.isSelected());
        prefs.setTextFieldsConfigEnable(textFieldsConfigEnable.isSelected());
        prefs.setGraphPanelUIEnable(graphPanelUIEnable.isSelected());
        prefs.setRenderInCanvas(renderInCanvas.isSelected());
        prefs.setToolBaseSelectionEnable(toolBaseSelectionEnable.isSelected());
        prefs.setJava2dPipelineEnable(java2dPipelineEnable.isSelected());
        prefs.setJava2dNoddraw(java2dNoddraw.isSelected());
        prefs.setJava2dDisableFBO(java2dDisableFBO.isSelected());
    }
}
