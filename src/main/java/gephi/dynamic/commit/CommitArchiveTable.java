/*
 * Swing panel that lets the user pick a day and shows that day's commit archive in a tree table.
 * The folder shown is the log path followed by the date formatted as "/yyyy/MM/dd/". Picking a
 * date or pressing Refresh rebuilds the CommitArchiveTableModel from the current folder and swaps
 * it into the table. The first model is built before setLogPath can run, so it gets a null folder.
 * A path set later appears only after the next refresh.
 */
package gephi.dynamic.commit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.JXTreeTable;

public class CommitArchiveTable extends JPanel {

    /** Instance variables **/
     private JXTreeTable treeTable;
	 /**
	  * Builds the per-day subfolder suffix used by setLogPath and by the date listener.
	  */
	 private SimpleDateFormat formatter;
     /**
      * Folder the next refreshModel reads. It is null until setLogPath or a date pick sets it.
      */
     private File folder;
     private String logPath;
 	private JButton refreshButton;
    private JPanel calendarButtonPanel;

   
	private CommitArchiveTableModel model;

	/** Constructors **/
	public CommitArchiveTable() {
		initialize();
    }

	// --------------------------------------

	/** Public methods **/
	public void setLogPath(String logPath) {
		this.logPath = logPath;
		// Points the folder at today's subfolder under logPath but does not reload the table. The
		// new folder shows only after refreshModel runs.
		this.folder = new File(logPath + formatter.format(new Date()));
    }

	// --------------------------------------

	/** Helper methods **/

	private void initialize() {

		// Create the gui
		setBorder(new EmptyBorder(0, 0, 0, 0));
		setLayout(new BorderLayout());

        refreshButton = new JButton("Refresh");
		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshModel();
			}
		});

        final JLabel label = new JLabel();
        label.setText("Browse logs by date:");
        calendarButtonPanel = new JPanel();
        calendarButtonPanel.setLayout(new BorderLayout());
        // The picker starts on the current time.
        final JXDatePicker datePicker = new JXDatePicker(System.currentTimeMillis());
        datePicker.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The picked date selects its day folder under the path set by setLogPath.
                label.setText(datePicker.getDate().toString());
                folder = new File(logPath + formatter.format(datePicker.getDate()));
                refreshModel();
            }

        });
        // West holds the date picker, east the refresh button, north the label, center an empty
        // panel, and south the scroll pane added below.
        add(datePicker, BorderLayout.WEST);
        add(refreshButton, BorderLayout.EAST);
        add(label, BorderLayout.NORTH);
        add(calendarButtonPanel, BorderLayout.CENTER);

		// folder is still null here, because setLogPath cannot have been called yet.
		model = new CommitArchiveTableModel(this.folder);
		treeTable = new JXTreeTable();
		treeTable.setTreeTableModel(model);
		
		JScrollPane scrollPane = new JScrollPane(treeTable, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.setPreferredSize(new Dimension(100, 250));

		add(scrollPane, BorderLayout.SOUTH);

		// The formatter is created last. Its only readers are setLogPath and the date listener,
		// and neither runs before initialize returns.
		formatter = new SimpleDateFormat("/yyyy/MM/dd/");
	}

	public JButton getRefreshButton() {
		return refreshButton;
    }

	public void refreshModel() {
            // Builds a new model instead of updating the old one, so the table reloads the
            // folder's contents from scratch.
            model = new CommitArchiveTableModel(this.folder);
            treeTable.setTreeTableModel(model);

	}




}
