/*
 * Read-only tree-table model that shows a CommitSession as a tree for JXTreeTable. The session is
 * the root, its children come from get and size, and Commit nodes expand the same way, with
 * Operation nodes treated as leaves. getValueAt picks a row's four cells by node type. Session
 * rows, and operation rows whose object is a Node or an Edge, use localized text from the
 * application's UserPreferences. Listeners can be registered and removed, but no method here sends
 * them an event.
 */
package gephi.dynamic.commit;

import gephi.Application;
import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.dynamic.operation.Operation;
import gephi.ui.UserPreferences;

import java.io.File;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.TreeTableModel;

public class CommitSessionTableModel implements TreeTableModel {

    protected EventListenerList listenerList;
    private static final Long ZERO = 0L;
    private CommitSession root;

    public CommitSessionTableModel() {
        this(new CommitSession());
    }

    /**
     * The listener list starts empty. add, remove and getTreeModelListeners are its only users.
     */
    public CommitSessionTableModel(CommitSession root) {
        this.root = root;
        listenerList = new EventListenerList();

    }

	// --------------------------------------

	// Get

	public Object getChild(Object parent, int index) {

		if (parent instanceof CommitSession) {
			return ((CommitSession) parent).get(index);
		}

                if (parent instanceof Commit) {
			return ((Commit) parent).get(index);
                }
		// Any other parent, such as an Operation, has no child to return.
		return null;
	}

	public int getChildCount(Object parent) {
		if (parent instanceof CommitSession) {
			return ((CommitSession) parent).size();
		}

                if (parent instanceof Commit) {
			return ((Commit) parent).size();
                }
		// Nodes other than sessions and commits report no children, which matches isLeaf for
		// operations.
		return 0;
	}

	// --------------------------------------

	/** Column methods **/

	public Class<?> getColumnClass(int column) {
            
		// Every branch returns String. Column 1 has no case of its own and falls to default, so
		// each column is treated as text.
		switch (column) {
			case 0:
				return String.class;
			case 2:
				return String.class;
			case 3:
				return String.class;
                        case 4:
                                return String.class;
			default:
				return String.class;
		}
	}

	public int getColumnCount() {
		// Four columns, indices 0 to 3: entries (the tree column), date, type and description.
		return 4;
	}

	public String getColumnName(int column) {

                // Titles are looked up from locale keys on every call. An index past 3 gets a
                // generic name, so column 5 becomes "col 5".
                UserPreferences prefs = Application.instance.getUserPreferences();

		switch (column) {
			case 0:
				return prefs.getStringLocale("dynamicView_historyDialog_tree_entries");
			case 1:
				return prefs.getStringLocale("dynamicView_historyDialog_tree_date");
			case 2:
				return prefs.getStringLocale("dynamicView_historyDialog_tree_type");
			case 3:
				return prefs.getStringLocale("dynamicView_historyDialog_tree_description");
			default:
				return "col " + column;
		}
	}

	public Object getValueAt(Object node, int column) {
		UserPreferences prefs = Application.instance.getUserPreferences();

		if (node instanceof CommitSession) {
			CommitSession session = (CommitSession) node;
			switch (column) {
				case 0:
					// Example: a session with 3 children shows the localized "current session"
					// text followed by " (3)".
					return prefs.getStringLocale("dynamicView_historyDialog_tree_currentsession") + " (" + session.size() + ")";
				case 1:
					return "";
				case 2:
					return prefs.getStringLocale("dynamicView_historyDialog_tree_session");
				case 3:
					// A session has no description, so the cell is null.
					return null;
                           }
		}
                else if (node instanceof Commit) {
			Commit commit = (Commit) node;
			switch (column) {
				case 0:
					// Example: a commit holding 2 children shows "commit (2)".
					return "commit (" + commit.size() + ")";
				case 1:
					return commit.getDate();
				case 2:
					return "Commit";
				case 3:
					return commit.getSource();
                           }
		}
                else if (node instanceof Operation) {
			Operation operation = (Operation) node;

                        // An operation is described by the kind of object it changes. Any other
                        // object type falls through to the null at the end.
                        if (operation.getObject() instanceof Node) {
                            Node n = (Node) operation.getObject();
                            switch (column) {
                                    case 0:
                                            return prefs.getStringLocale("dynamicView_historyDialog_tree_node") + " " + n.getId() ;
                                    case 1:
                                            return "";
                                    case 2: {
                                            return operation.getType();
                                    }
                                    case 3:
                                            // Nodes use their label as the description; edges
                                            // return an empty string instead.
                                            return n.getLabel();
                           }
                        }
                        else if (operation.getObject() instanceof Edge) {
                            Edge e = (Edge) operation.getObject();
                            switch (column) {
                                    case 0:
                                            return prefs.getStringLocale("dynamicView_historyDialog_tree_edge") + " " + e.getId();
                                    case 1:
                                            return "";
                                    case 2:
                                            return operation.getType();
                                    case 3:
                                            return "";
                            }
                        }
                }

		// Reached for unknown node types, and for columns outside a type's own cases.
		return null;
	}

	public int getHierarchicalColumn() {
		return 0;
	}

	/**
	 * Every cell is read-only, so setValueAt is never called to change data.
	 */
	public boolean isCellEditable(Object node, int column) {
            return false;
	}

	public void setValueAt(Object value, Object node, int column) {

	}

	// --------------------------------------

	// Add and remove listeners

	public void addTreeModelListener(TreeModelListener l) {
		listenerList.add(TreeModelListener.class, l);
	}

	public int getIndexOfChild(Object parent, Object child) {
		return -1;
	}

	public CommitSession getRoot() {
		return root;
	}

	public boolean isLeaf(Object node) {

		// File, session and commit nodes are branches. Operations and any other objects are
		// leaves.
		if (node instanceof File) {
			return false;
		}

		if (node instanceof CommitSession) {
			return false;
		}
                
                if (node instanceof Commit) {
			return false;
		}

                if (node instanceof Operation) {
                    return true;
                }

		return true;
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listenerList.remove(TreeModelListener.class, l);
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
	}

     /**
      * Returns only the listeners added through addTreeModelListener.
      */
     public TreeModelListener[] getTreeModelListeners() {
        return listenerList.getListeners(
             TreeModelListener.class);
}

}
