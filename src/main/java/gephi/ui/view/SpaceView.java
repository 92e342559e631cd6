/*
 * Mirrors the current workspace's spaces in a JTree that allows multiple selection, and keeps one
 * ResourceAction per ActionType in the view's ActionMap, shown in a Space menu and in a tool bar
 * pop-up. Events arrive through spaceChanged and workspaceChanged and are applied on the event
 * thread. Lock and algorithm events update the lockedSpaces and runningSpaces sets read by
 * SpaceRenderer and updateActions, SELECTED moves the tree selection, and other types rebuild the
 * tree. When the user selects exactly one space, it is passed to the space controller; after each
 * change, updateActions enables actions from the selection.
 */
package gephi.ui.view;

import gephi.Application;
import gephi.controller.desktop.DesktopSpaceController;
import gephi.controller.eventlistener.SpaceEvent;
import gephi.controller.eventlistener.SpaceListener;
import gephi.controller.eventlistener.WorkspaceEvent;
import gephi.controller.eventlistener.WorkspaceListener;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.graph.Node;
import gephi.ui.ExportWizard.ExportGDFPanel;
import gephi.ui.ResourceAction;
import gephi.ui.UserPreferences;
import gephi.ui.mainframe.MainFrame;
import gephi.ui.mainframe.MenuBar;
import gephi.ui.mainframe.ToolBar;
import gephi.utils.collection.MultiSourceArrayList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Lists the spaces of the current workspace, a group's children under it and the trash space last.
 * Selecting a space makes it the active one; the menu and the tool bar act on the selected spaces.
 * A locked space can't be acted on, and a space with a running algorithm is marked.
 */
public class SpaceView extends View implements SpaceListener, WorkspaceListener {

    public enum ActionType {

        /**
         * This order is the order of the entries in the Space menu and in the tool bar pop-up.
         */
        NEW, REMOVE, GROUP, UNGROUP, CHILD_VISIBLE, CLEAR_ALL, EXPORT_GDF
    }

    private static final long serialVersionUID = 1L;
    private DesktopSpaceController spaceController;
    private UserPreferences prefs = Application.instance.getUserPreferences();
    private DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    private DefaultTreeModel treeModel = new DefaultTreeModel(root);
    private JTree tree = new JTree(treeModel);
    /**
     * Filled by LOCK and UNLOCK events; these spaces are drawn disabled, and selecting one
     * disables every selection-based action.
     */
    private Set<Space> lockedSpaces = new HashSet<Space>();
    /**
     * Filled by ALGO_START and ALGO_STOP events; only the renderer reads it.
     */
    private Set<Space> runningSpaces = new HashSet<Space>();
    // Set while the tree is rebuilt, so that restoring the selection selects no space.
    private boolean updating = false;

    public SpaceView(DesktopSpaceController spaceController) {
        super();
        this.spaceController = spaceController;
        setLayout(new BorderLayout());
        add(new JScrollPane(tree), BorderLayout.CENTER);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(new SpaceRenderer());
        tree.addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(TreeSelectionEvent e) {
                List<Space> selected = getSelectedSpaces();
                // Only a single selected space is passed on, and not while updating; with several
                // selected, the active space stays as it was.
                if (!updating && selected.size() == 1) {
                    SpaceView.this.spaceController.spaceSelected(selected.get(0));
                }
                // Runs for every selection change, including those made during a rebuild.
                updateActions();
            }
        });
        // The actions must exist before updateActions, which reads them from the ActionMap.
        createActions();
        updateActions();
    }

    @Override
    public void initDocking() {
        addDockableComponent("left2", this);
    }

    private void createActions() {
        ActionMap actions = getActionMap();
        actions.put(ActionType.NEW, new ResourceAction("spaceView_newSpace") {

            public void actionPerformed(ActionEvent e) {
                spaceController.addEmptySpace();
            }
        });
        actions.put(ActionType.REMOVE, new ResourceAction("spaceView_removeSpace") {

            public void actionPerformed(ActionEvent e) {
                // REMOVE, UNGROUP, CHILD_VISIBLE and EXPORT_GDF use the first selected space;
                // updateActions enables them only when exactly one space is selected.
                spaceController.removeSpace(getSelectedSpaces().get(0));
            }
        });
        actions.put(ActionType.GROUP, new ResourceAction("spaceView_groupSpaces") {

            public void actionPerformed(ActionEvent e) {
                // Passes every selected space; updateActions requires two or more, all top-level.
                spaceController.groupSpaces(getSelectedSpaces().toArray(new Space[0]));
            }
        });
        actions.put(ActionType.UNGROUP, new ResourceAction("spaceView_ungroupSpace") {

            public void actionPerformed(ActionEvent e) {
                spaceController.ungroupSpace(getSelectedSpaces().get(0));
            }
        });
        actions.put(ActionType.CHILD_VISIBLE, new ResourceAction("spaceView_childVisible") {

            public void actionPerformed(ActionEvent e) {
                Space child = getSelectedSpaces().get(0);
                // Toggles visibility: the current state comes from whether the parent's node list
                // has the child's node list as a source.
                spaceController.setChildVisible(child, !isChildVisible(child));
                // nodeChanged redraws just this row, so the hidden mark updates without a rebuild.
                treeModel.nodeChanged((DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent());
            }
        });
        actions.put(ActionType.CLEAR_ALL, new ResourceAction("spaceView_clearAll") {

            public void actionPerformed(ActionEvent e) {
                // Clears every space of the current workspace, not only the selected ones.
                spaceController.clearAllSpaces(Application.instance.getWorkspaceController().getCurrentWorkspace());
            }
        });
        actions.put(ActionType.EXPORT_GDF, new ResourceAction("spaceView_exportGDF") {

            public void actionPerformed(ActionEvent e) {
                ExportGDFPanel panel = new ExportGDFPanel();
                int answer = JOptionPane.showConfirmDialog(MainFrame.getInstance(), panel,
                        prefs.getStringLocale("spaceView_exportGDF"), JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.PLAIN_MESSAGE);
                // The export runs only on OK; cancelling or closing the dialog does nothing.
                if (answer == JOptionPane.OK_OPTION) {
                    spaceController.exportGDF(panel, getSelectedSpaces().get(0));
                }
            }
        });
    }

    @Override
    public void configureMenuBar(MenuBar menuBar) {
        JMenu spaceMenu = new JMenu(prefs.getStringLocale("spaceView_menu"));
        for (ActionType type : ActionType.values()) {
            spaceMenu.add(getActionMap().get(type));
        }
        menuBar.addMenu("spaceView_menu", spaceMenu, 10);
    }

    /**
     * One button opens the space actions: their icons may be blank placeholders.
     */
    @Override
    public void configureToolBar(ToolBar toolBar) {
        final JPopupMenu popup = new JPopupMenu();
        for (ActionType type : ActionType.values()) {
            popup.add(getActionMap().get(type));
        }
        final JButton button = new JButton(prefs.getStringLocale("spaceView_menu"));
        // The pop-up opens just below the button.
        button.addActionListener(e -> popup.show(button, 0, button.getHeight()));
        toolBar.addSeparator();
        toolBar.add(button);
    }

    /**
     * Events may come from worker threads; the tree is updated on the event thread.
     */
    public void spaceChanged(final SpaceEvent event) {
        runOnEdt(new Runnable() {

            public void run() {
                // Set changes don't rebuild the tree; the repaint below redraws the rows with the
                // new marks.
                switch (event.getType()) {
                    case LOCK:
                        lockedSpaces.add(event.getSpace());
                        break;
                    case UNLOCK:
                        lockedSpaces.remove(event.getSpace());
                        break;
                    case ALGO_START:
                        runningSpaces.add(event.getSpace());
                        break;
                    case ALGO_STOP:
                        runningSpaces.remove(event.getSpace());
                        break;
                    case SELECTED:
                        // Moves the tree selection without reporting it back to the controller,
                        // because selectSpace sets updating.
                        selectSpace(event.getSpace());
                        break;
                    default:
                        // Any other event type rebuilds the tree from the current workspace.
                        rebuild();
                }
                tree.repaint();
                updateActions();
            }
        });
    }

    public void workspaceChanged(WorkspaceEvent event) {
        runOnEdt(new Runnable() {

            public void run() {
                rebuild();
                updateActions();
            }
        });
    }

    private static void runOnEdt(Runnable runnable) {
        // On the event thread the runnable runs at once, so the event is applied before the call
        // returns; from any other thread it is queued.
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }

    private void rebuild() {
        // The lock and running sets are not cleared, so their marks survive a rebuild.
        updating = true;
        root.removeAllChildren();
        Workspace workspace = Application.instance.getWorkspaceController().getCurrentWorkspace();
        if (workspace != null) {
            for (Space space : workspace.getSpaces()) {
                // Only spaces without a father are added at the top; createTreeNode places group
                // children beneath their group.
                if (space.getFather() == null) {
                    root.add(createTreeNode(space));
                }
            }
            // The trash space is added last, as a node with no children.
            if (workspace.getTrashSpace() != null) {
                root.add(new DefaultMutableTreeNode(workspace.getTrashSpace()));
            }
        }
        treeModel.reload();
        // getRowCount grows as rows are expanded, so every group ends up expanded.
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
        // Restores the active space's selection; updating stops this from calling spaceSelected
        // again.
        selectSpace(spaceController.getActiveSpace());
        updating = false;
    }

    private DefaultMutableTreeNode createTreeNode(Space space) {
        DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(space);
        if (space.isGroup()) {
            // Recursive, so nested groups appear at any depth.
            for (Space child : space.getChilds()) {
                treeNode.add(createTreeNode(child));
            }
        }
        return treeNode;
    }

    private void selectSpace(Space space) {
        // The flag is saved and restored, so a call from rebuild leaves it true until rebuild sets
        // it false.
        boolean wasUpdating = updating;
        updating = true;
        Enumeration<?> treeNodes = root.breadthFirstEnumeration();
        while (treeNodes.hasMoreElements()) {
            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) treeNodes.nextElement();
            // Matches by identity, and the loop continues after a match. A null space, or one not
            // in the tree, leaves the selection as it was; the root check stops the root's null
            // user object from matching.
            if (treeNode != root && treeNode.getUserObject() == space) {
                tree.setSelectionPath(new TreePath(treeNode.getPath()));
            }
        }
        updating = wasUpdating;
    }

    private List<Space> getSelectedSpaces() {
        List<Space> spaces = new ArrayList<Space>();
        TreePath[] paths = tree.getSelectionPaths();
        if (paths != null) {
            for (TreePath path : paths) {
                // Every node below the hidden root holds a Space, so the cast holds for any
                // selection.
                spaces.add((Space) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject());
            }
        }
        return spaces;
    }

    private static boolean isChildVisible(Space child) {
        // A child counts as visible when its own node list is one of the sources of its father's
        // list.
        return ((MultiSourceArrayList<Node>) child.getFather().getNodes()).hasSource(child.getNodes());
    }

    /**
     * The trash space and locked spaces can't be acted on; only top-level spaces are removed or
     * grouped, only a group is ungrouped, only a group's child is shown or hidden.
     */
    private void updateActions() {
        ActionMap actions = getActionMap();
        Workspace workspace = Application.instance.getWorkspaceController().getCurrentWorkspace();
        List<Space> selected = getSelectedSpaces();
        // free starts false for an empty selection, which disables every selection-based action.
        boolean free = !selected.isEmpty();
        boolean topLevel = true;
        for (Space space : selected) {
            // One locked space or the trash space in the selection turns free off for all;
            // topLevel stays true only if no selected space has a father.
            free &= !lockedSpaces.contains(space) && space != workspace.getTrashSpace();
            topLevel &= space.getFather() == null;
        }
        // Example: two free top-level spaces give one = null, so of the selection actions only
        // GROUP is enabled. One free child of a group enables CHILD_VISIBLE and EXPORT_GDF, plus
        // UNGROUP if that child is itself a group.
        Space one = selected.size() == 1 ? selected.get(0) : null;
        actions.get(ActionType.NEW).setEnabled(workspace != null);
        actions.get(ActionType.CLEAR_ALL).setEnabled(workspace != null);
        actions.get(ActionType.REMOVE).setEnabled(free && one != null && topLevel);
        actions.get(ActionType.GROUP).setEnabled(free && selected.size() > 1 && topLevel);
        actions.get(ActionType.UNGROUP).setEnabled(free && one != null && one.isGroup());
        actions.get(ActionType.CHILD_VISIBLE).setEnabled(free && one != null && !topLevel);
        actions.get(ActionType.EXPORT_GDF).setEnabled(free && one != null);
    }

    /**
     * Shows the space's name, the trash space's localized name, and marks locked spaces (disabled),
     * hidden children and spaces with a running algorithm.
     */
    private class SpaceRenderer extends DefaultTreeCellRenderer {

        private static final long serialVersionUID = 1L;

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                boolean expanded, boolean leaf, int row, boolean hasFocus) {
            // The superclass call sets colours, icon and a default text first; the text is then
            // replaced.
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            Object object = ((DefaultMutableTreeNode) value).getUserObject();
            if (object instanceof Space) {
                Space space = (Space) object;
                Workspace workspace = Application.instance.getWorkspaceController().getCurrentWorkspace();
                String text = space.getName();
                if (workspace != null && space == workspace.getTrashSpace()) {
                    // The trash space shows a localized name instead of its own.
                    text = prefs.getStringLocale("spaceView_trash");
                }
                if (space.getFather() != null && !isChildVisible(space)) {
                    // Each mark is a format string wrapped around the current text, so a hidden
                    // child with a running algorithm gets both marks, with the running mark
                    // outermost.
                    text = String.format(prefs.getStringLocale("spaceView_hiddenChild"), text);
                }
                if (runningSpaces.contains(space)) {
                    text = String.format(prefs.getStringLocale("spaceView_algoRunning"), text);
                }
                setText(text);
                // Locked spaces are drawn disabled.
                setEnabled(!lockedSpaces.contains(space));
            }
            return this;
        }
    }
}
