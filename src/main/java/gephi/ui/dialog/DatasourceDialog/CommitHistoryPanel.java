/*
 * Stacks two history views: on top, a tree table of the desktop controller's current commit
 * session with a Refresh button; below, a table of the archived session logs at the session log
 * path. The session is fetched once, when the panel is built, and the tree table shows later
 * commits only after Refresh.
 */
package gephi.ui.dialog.DatasourceDialog;

import gephi.Application;
import gephi.controller.desktop.DesktopDynamicDataController;
import gephi.dynamic.commit.CommitArchiveTable;
import gephi.dynamic.commit.CommitSession;
import gephi.dynamic.commit.CommitSessionTableModel;
import gephi.ui.UserPreferences;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXTreeTable;

/**
 * The history: the current session's commits and their operations, and the archive of the
 * earlier sessions' logs.
 */
public class CommitHistoryPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public CommitHistoryPanel() {
        super(new BorderLayout());
        UserPreferences prefs = Application.instance.getUserPreferences();
        // The cast requires the application's dynamic data controller to be the desktop one; any
        // other type throws ClassCastException here.
        final CommitSession session = ((DesktopDynamicDataController) Application.instance.getDynamicDataController()).getCurrentSession();

        final JXTreeTable sessionTable = new JXTreeTable(new CommitSessionTableModel(session));
        JButton refreshButton = new JButton(prefs.getStringLocale("dynamicView_historyDialog_refresh"));
        refreshButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Rebuilds the model from the same session object captured at construction rather
                // than asking the controller again, so a session started after the panel opened is
                // not shown.
                sessionTable.setTreeTableModel(new CommitSessionTableModel(session));
            }
        });
        JScrollPane scrollPane = new JScrollPane(sessionTable);
        scrollPane.setPreferredSize(new Dimension(600, 250));
        JPanel sessionPanel = new JPanel(new BorderLayout());
        sessionPanel.setBorder(BorderFactory.createTitledBorder(prefs.getStringLocale("dynamicView_historyDialog_tree_currentsession")));
        sessionPanel.add(scrollPane, BorderLayout.CENTER);
        sessionPanel.add(refreshButton, BorderLayout.SOUTH);

        CommitArchiveTable archiveTable = new CommitArchiveTable();
        // The log path is set first so that refreshModel runs with it already in place.
        archiveTable.setLogPath(CommitSession.getLogPath());
        archiveTable.refreshModel();
        archiveTable.setBorder(BorderFactory.createTitledBorder(prefs.getStringLocale("dynamicView_historyDialog_archive")));

        add(sessionPanel, BorderLayout.CENTER);
        add(archiveTable, BorderLayout.SOUTH);
    }
}
