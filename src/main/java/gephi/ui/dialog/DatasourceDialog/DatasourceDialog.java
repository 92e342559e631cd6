/*
 * Lets the user pick one of the datasource controller's datasources and one workspace of the
 * current project, then run it as a RunningDatasource bound to that workspace and stop it later.
 * The dialog holds at most one running datasource; start stops the previous one first, and the
 * Stop button is enabled exactly while one is running. A file datasource also gets its file from a
 * chooser before it starts.
 */
package gephi.ui.dialog.DatasourceDialog;

import gephi.Application;
import gephi.controller.desktop.DesktopDatasourceController;
import gephi.data.Workspace;
import gephi.datasource.GraphFileDatasource;
import gephi.datasource.model.Datasource;
import gephi.datasource.running.RunningDatasource;
import gephi.ui.UserPreferences;
import gephi.ui.dialog.DialogFileFilter;
import gephi.ui.mainframe.MainFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Starts one of the program's datasources on a target workspace, and stops it.
 */
public class DatasourceDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    private UserPreferences prefs = Application.instance.getUserPreferences();
    private JComboBox datasourceBox;
    private JComboBox workspaceBox;
    private JButton startButton;
    private JButton stopButton;
    private JLabel statusLabel;
    /**
     * The datasource this dialog started, or null; only start sets it and only stop clears it.
     */
    private RunningDatasource running;

    public DatasourceDialog() {
        // Only the owner is given, so the dialog is not modal and the main window stays usable
        // while a datasource runs.
        super(MainFrame.getInstance());
        setTitle(prefs.getStringLocale("datasourceDialog_title"));
        DesktopDatasourceController controller = (DesktopDatasourceController) Application.instance.getDatasourceController();
        datasourceBox = new JComboBox(controller.getDatasources().toArray());
        workspaceBox = new JComboBox(Application.instance.getProjectController().getCurrentProject().getWorkspaces().toArray());
        // Preselects the workspace the application currently shows; if it is not among the
        // project's workspaces, the box keeps its first item.
        workspaceBox.setSelectedItem(Application.instance.getWorkspaceController().getCurrentWorkspace());

        startButton = new JButton(prefs.getStringLocale("datasourceDialog_start"));
        startButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                start();
            }
        });
        stopButton = new JButton(prefs.getStringLocale("datasourceDialog_stop"));
        stopButton.setEnabled(false);
        stopButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                stop();
            }
        });
        // A single space rather than an empty string gives the label a text height, so pack
        // reserves its line before any status is shown.
        statusLabel = new JLabel(" ");

        JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
        fields.add(new JLabel(prefs.getStringLocale("datasourceDialog_datasource")));
        fields.add(datasourceBox);
        fields.add(new JLabel(prefs.getStringLocale("datasourceDialog_workspace")));
        fields.add(workspaceBox);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(startButton);
        buttons.add(stopButton);
        add(fields, BorderLayout.NORTH);
        add(statusLabel, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(getOwner());
    }

    /**
     * Starts the chosen datasource on the chosen workspace; the file datasource first asks for its
     * file. A datasource already started from this dialog is stopped first.
     */
    public void start() {
        Datasource datasource = (Datasource) datasourceBox.getSelectedItem();
        Workspace workspace = (Workspace) workspaceBox.getSelectedItem();
        // The stop comes before every check, so a start that ends early, with no workspace or a
        // cancelled file chooser, still leaves nothing running.
        stop();
        if (workspace == null) {
            return;
        }
        if (datasource instanceof GraphFileDatasource) {
            DialogFileFilter filter = new DialogFileFilter(prefs.getStringLocale("datasourceDialog_fileFilter"));
            filter.addExtension(".gdf");
            filter.addExtension(".graphml");
            filter.addExtension(".xgmml");
            filter.addExtension(".net");
            JFileChooser chooser = new JFileChooser(prefs.getLastImportFileDirectory());
            chooser.setFileFilter(filter);
            // Any answer other than Approve, such as Cancel or closing the chooser, ends the start
            // with nothing running.
            if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            ((GraphFileDatasource) datasource).setFile(chooser.getSelectedFile());
            ((GraphFileDatasource) datasource).setWorkspace(workspace);
        }
        running = new RunningDatasource(datasource);
        // The configuration's workspace list is emptied first, so the datasource is bound to the
        // chosen workspace only.
        running.getConfiguration().workspaces().clear();
        running.getConfiguration().workspaces().add(workspace);
        running.start();
        // The localized message is a format string, and the datasource's full name fills its
        // placeholder.
        statusLabel.setText(String.format(prefs.getStringLocale("datasourceDialog_started"), datasource.getFullName()));
        stopButton.setEnabled(true);
    }

    public void stop() {
        // When nothing is running this does nothing, so calling it twice or before any start is
        // harmless.
        if (running != null) {
            running.stop();
            running = null;
            statusLabel.setText(prefs.getStringLocale("datasourceDialog_stopped"));
            stopButton.setEnabled(false);
        }
    }
}
