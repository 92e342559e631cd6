/*
 * Presents one day folder of session logs as a read-only tree. The folder's children are its log
 * files, a file's children are its commit lines, and a commit's children are its operation lines,
 * each line kept as its tab-split fields. Children are read from disk on first request and then
 * served from a cache, and getValueAt formats each level into four columns.
 */
package gephi.dynamic.commit;

import gephi.Application;
import gephi.ui.UserPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

/**
 * Read-only tree model over one day folder of session logs: the folder holds its log files, a
 * file the commits it records, and a commit its operations. Commits and operations are the
 * tab-separated lines CommitSession.close writes, with the columns of CommitSessionTableModel.
 */
public class CommitArchiveTableModel extends AbstractTreeTableModel {

    /**
     * Caches children by parent: the folder, each log file, and each commit line array, whose
     * operations are stored while its file is read. Arrays compare by identity, so only that same
     * array object finds its operations.
     */
    private Map<Object, List<Object>> children = new HashMap<Object, List<Object>>();

    public CommitArchiveTableModel(File folder) {
        super(folder);
    }

    public int getColumnCount() {
        return 4;
    }

    @Override
    public String getColumnName(int column) {
        return new CommitSessionTableModel().getColumnName(column);
    }

    public Object getValueAt(Object node, int column) {
        UserPreferences prefs = Application.instance.getUserPreferences();
        if (node instanceof File) {
            File file = (File) node;
            switch (column) {
                case 0:
                    // Shows the name and the child count; a log holding three commits reads as its
                    // name followed by (3).
                    return file.getName() + " (" + getChildCount(file) + ")";
                case 2:
                    return prefs.getStringLocale("dynamicView_historyDialog_tree_session");
                default:
                    return "";
            }
        }
        String[] line = (String[]) node;
        // A commit line has three fields: the marker, the time in milliseconds, which column 1
        // turns into a Date, and the source, shown in column 3.
        if (line[0].equals("commit")) {
            switch (column) {
                case 0:
                    return "commit (" + getChildCount(line) + ")";
                case 1:
                    return new Date(Long.parseLong(line[1]));
                case 2:
                    return "Commit";
                default:
                    return line[2];
            }
        }
        switch (column) {
            case 0:
                // An operation line holds the type, node or edge, the id, and the label or the
                // from -> to pair. Column 0 joins the localized kind to the id, e.g. the text for
                // key dynamicView_historyDialog_tree_edge, then 7.
                return prefs.getStringLocale("dynamicView_historyDialog_tree_" + line[1]) + " " + line[2];
            case 2:
                return line[0];
            case 3:
                return line[3];
            default:
                return "";
        }
    }

    public Object getChild(Object parent, int index) {
        return getChildren(parent).get(index);
    }

    public int getChildCount(Object parent) {
        return getChildren(parent).size();
    }

    public int getIndexOfChild(Object parent, Object child) {
        return getChildren(parent).indexOf(child);
    }

    /**
     * The folder's log files by name, or a file's commits, read once.
     */
    private List<Object> getChildren(Object parent) {
        List<Object> list = children.get(parent);
        if (list != null) {
            return list;
        }
        list = new ArrayList<Object>();
        // Only .log files are kept, sorted by name; session_HH-mm-ss-SSS names make that order
        // follow the time of day.
        if (parent instanceof File && ((File) parent).isDirectory()) {
            File[] files = ((File) parent).listFiles();
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().endsWith(".log")) {
                    list.add(file);
                }
            }
        } else if (parent instanceof File && ((File) parent).isFile()) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream((File) parent), "UTF-8"));
                List<Object> operations = null;
                for (String text = reader.readLine(); text != null; text = reader.readLine()) {
                    // The -1 limit keeps trailing empty fields, so a commit with an empty source
                    // still has three fields.
                    String[] line = text.split("\t", -1);
                    if (line[0].equals("commit")) {
                        list.add(line);
                        operations = new ArrayList<Object>();
                        children.put(line, operations);
                    } else {
                        // Each operation goes under the last commit line read; operations stays
                        // null until the first commit line, so this relies on the file opening
                        // with one, as CommitSession writes it.
                        operations.add(line);
                    }
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Every result is cached, even an empty one, so operation lines become leaves and a folder
        // or file is read only once per model.
        children.put(parent, list);
        return list;
    }
}
