package gephi.ui.component;

import gephi.Application;
import gephi.ui.UserPreferences;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * An editable path field with the recent export directories and a browse button. It browses for a
 * directory when several spaces go out, and for a file otherwise.
 */
public class JRecentPathPanel extends JPanel {

    private JComboBox pathCombo = new JComboBox();
    private JButton browseButton = new JButton("...");
    private boolean directoryOnly;

    public JRecentPathPanel() {
        super(new BorderLayout(5, 0));
        setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        pathCombo.setEditable(true);
        add(new JLabel("Destination :"), BorderLayout.WEST);
        add(pathCombo, BorderLayout.CENTER);
        add(browseButton, BorderLayout.EAST);
        browseButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                browse();
            }
        });
    }

    /**
     * Fills the list with the recent paths and keeps the path already typed, or else starts on the
     * most recent path (the user's home when there is none).
     */
    public void initModel(List<String> recent, boolean severalSpaces) {
        directoryOnly = severalSpaces;
        String path = getSelectedPath();
        if (path.length() == 0) {
            path = recent.isEmpty() ? System.getProperty("user.home") : recent.get(0);
        }
        pathCombo.setModel(new DefaultComboBoxModel(recent.toArray()));
        pathCombo.getEditor().setItem(path);
    }

    private void browse() {
        JFileChooser chooser = new JFileChooser(getSelectedPath());
        chooser.setFileSelectionMode(directoryOnly ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            pathCombo.getEditor().setItem(chooser.getSelectedFile().getAbsolutePath());
        }
    }

    public String getSelectedPath() {
        Object item = pathCombo.getEditor().getItem();
        return item == null ? "" : item.toString().trim();
    }

    /**
     * Puts the directory of the selected path first in the recent export directories.
     */
    public void storeToPreferences() {
        File file = new File(getSelectedPath());
        String directory = file.isDirectory() || file.getParent() == null ? file.getPath() : file.getParent();
        UserPreferences prefs = Application.instance.getUserPreferences();
        List<String> recent = prefs.getRecentExportDirectory();
        recent.remove(directory);
        recent.add(0, directory);
        prefs.setRecentExportDirectory(recent);
    }
}
