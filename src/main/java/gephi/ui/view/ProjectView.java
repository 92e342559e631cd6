/*
 * Keeps a JTree of projects and their workspaces, and one ProjectAction per ActionType stored in
 * the view's ActionMap under the enum value. Those actions fill the File menu and the tool bar in
 * FILE_ACTIONS order and the tree's pop-up menu. Each action forwards to the project controller,
 * the workspace controller or MainFrame. projectChanged and workspaceChanged both call refresh,
 * which rebuilds the tree on the event thread, selects the current workspace and enables the
 * actions. The updating flag keeps that rebuild from sending a selection back to the workspace
 * controller.
 */
package gephi.ui.view;

import gephi.Application;
import gephi.controller.ProjectController;
import gephi.controller.WorkspaceController;
import gephi.controller.eventlistener.ProjectEvent;
import gephi.controller.eventlistener.ProjectListener;
import gephi.controller.eventlistener.WorkspaceEvent;
import gephi.controller.eventlistener.WorkspaceListener;
import gephi.data.Project;
import gephi.data.Workspace;
import gephi.ui.ResourceAction;
import gephi.ui.mainframe.MainFrame;
import gephi.ui.mainframe.MenuBar;
import gephi.ui.mainframe.ToolBar;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The projects view: a tree of the projects and their workspaces, and the File menu and tool bar
 * actions on projects. Selecting a workspace in the tree makes it the current one; its pop-up menu
 * duplicates or removes it.
 */
public class ProjectView extends View implements ProjectListener, WorkspaceListener {

    public enum ActionType {

        NEW_PROJECT("newProject"), OPEN("open"), SAVE("save"), SAVE_AS("saveAs"), CLOSE("close"),
        IMPORT("import"), EXPORT("export"), GENERATE("generate"), EXIT("exit"),
        DUPLICATE_WORKSPACE("duplicateWorkspace"), REMOVE_WORKSPACE("removeWorkspace");
        private final String key;

        ActionType(String key) {
            // Every key gets the "projectView_" prefix, and ResourceAction receives the full key.
            this.key = "projectView_" + key;
        }
    }
    /**
     * Each null entry becomes a separator in both the File menu and the tool bar. The two
     * workspace actions are not listed here, so they appear only in the pop-up menu.
     */
    private static final ActionType[] FILE_ACTIONS = {ActionType.NEW_PROJECT, ActionType.OPEN,
        ActionType.SAVE, ActionType.SAVE_AS, ActionType.CLOSE, null, ActionType.IMPORT,
        ActionType.EXPORT, ActionType.GENERATE, null, ActionType.EXIT};
    private ProjectController controller;
    private WorkspaceController workspaceController;
    private DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    private DefaultTreeModel model = new DefaultTreeModel(root);
    private JTree tree = new JTree(model);
    private boolean updating;

    public ProjectView(ProjectController controller) {
        this.controller = controller;
        this.workspaceController = Application.instance.getWorkspaceController();
        for (ActionType t : ActionType.values()) {
            // Every ActionType gets an action, including those missing from FILE_ACTIONS, so the
            // pop-up menu below can fetch them.
            getActionMap().put(t, new ProjectAction(t));
        }

        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(TreeSelectionEvent e) {
                Workspace w = getSelectedWorkspace();
                // Ignores selections made by refresh, project nodes, and a reselection of the
                // current workspace, so a workspace event doesn't loop back into selectWorkspace.
                if (!updating && w != null && w != workspaceController.getCurrentWorkspace()) {
                    workspaceController.selectWorkspace(w);
                }
            }
        });
        final JPopupMenu popup = new JPopupMenu();
        popup.add(getActionMap().get(ActionType.DUPLICATE_WORKSPACE));
        popup.add(getActionMap().get(ActionType.REMOVE_WORKSPACE));
        tree.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (SwingUtilities.isRightMouseButton(e) && path != null) {
                    // A right press first selects the node under the mouse; through the selection
                    // listener this also makes that workspace current before the pop-up acts on
                    // it.
                    tree.setSelectionPath(path);
                    // Project nodes get no pop-up.
                    if (getSelectedWorkspace() != null) {
                        popup.show(tree, e.getX(), e.getY());
                    }
                }
            }
        });
        addDockableComponent("left", new JScrollPane(tree));
        workspaceController.addWorkspaceListener(this);
        // Fills the tree and sets the action states once; refresh queues this on the event thread.
        refresh();
    }

    @Override
    public void initDocking() {
    }

    private class ProjectAction extends ResourceAction {

        private ActionType type;

        public ProjectAction(ActionType type) {
            super(type.key);
            this.type = type;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            switch (type) {
                case NEW_PROJECT: controller.newProject(); break;
                case OPEN: controller.openProject(); break;
                case SAVE: controller.save(); break;
                case SAVE_AS: controller.saveAs(); break;
                case CLOSE: controller.closeProject(); break;
                case IMPORT: controller.importFile(); break;
                case EXPORT: controller.exportFile(); break;
                case GENERATE: controller.generateDropGraph(); break;
                case EXIT: MainFrame.getInstance().exit(); break;
                case REMOVE_WORKSPACE: workspaceController.removeWorkspace(getSelectedWorkspace()); break;
                case DUPLICATE_WORKSPACE:
                    final Workspace w = getSelectedWorkspace();
                    // Cloning runs on a new thread, with a task from the main progress manager, so
                    // the event thread isn't held up. The workspace is captured before the thread
                    // starts, so later changes to the selection don't change what is copied.
                    new Thread(new Runnable() {

                        public void run() {
                            try {
                                Workspace copy = (Workspace) w.clone(MainFrame.getInstance().getMainProgressManager().createTask());
                                workspaceController.addWorkspace(copy, true);
                            } catch (CloneNotSupportedException ex) {
                                // A failed clone is only printed, and no workspace is added.
                                ex.printStackTrace();
                            }
                        }
                    }).start();
            }
        }
    }

    /**
     * Returns null when nothing is selected or the selected node is a project.
     */
    private Workspace getSelectedWorkspace() {
        TreePath path = tree.getSelectionPath();
        if (path != null) {
            Object o = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
            if (o instanceof Workspace) {
                return (Workspace) o;
            }
        }
        return null;
    }

    @Override
    public void configureMenuBar(MenuBar menuBar) {
        // Adds to the existing "main_fileMenu" menu instead of creating a menu.
        JMenu fileMenu = menuBar.getMenu("main_fileMenu");
        for (ActionType t : FILE_ACTIONS) {
            if (t == null) {
                fileMenu.addSeparator();
            } else {
                fileMenu.add(getActionMap().get(t));
            }
        }
    }

    @Override
    public void configureToolBar(ToolBar toolBar) {
        for (ActionType t : FILE_ACTIONS) {
            if (t == null) {
                toolBar.addSeparator();
            } else {
                JButton button = new JButton(getActionMap().get(t));
                // Small margins keep the tool bar buttons compact.
                button.setMargin(new Insets(2, 2, 2, 2));
                toolBar.add(button);
            }
        }
    }

    public void projectChanged(ProjectEvent event) {
        refresh();
    }

    public void workspaceChanged(WorkspaceEvent event) {
        refresh();
    }

    /**
     * Rebuilds the tree from the projects, selects the current workspace and enables the actions
     * that need a project or a workspace.
     */
    private void refresh() {
        // Always deferred with invokeLater, even on the event thread, so events from any thread
        // end in a rebuild on the event thread.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // updating stays true while the tree is cleared and reselected, so the selection
                // listener doesn't call selectWorkspace.
                updating = true;
                root.removeAllChildren();
                Workspace current = workspaceController.getCurrentWorkspace();
                DefaultMutableTreeNode currentNode = null;
                // Iterates over copies, so the controller's live lists are not walked while nodes
                // are built.
                for (Project p : new ArrayList<Project>(controller.getProjects())) {
                    DefaultMutableTreeNode projectNode = new DefaultMutableTreeNode(p);
                    root.add(projectNode);
                    for (Workspace w : new ArrayList<Workspace>(p.getWorkspaces())) {
                        // The false argument means a workspace node can't take children.
                        DefaultMutableTreeNode workspaceNode = new DefaultMutableTreeNode(w, false);
                        projectNode.add(workspaceNode);
                        if (w == current) {
                            currentNode = workspaceNode;
                        }
                    }
                }
                model.reload();
                // getRowCount grows as rows are expanded, so every project node ends up expanded.
                for (int i = 0; i < tree.getRowCount(); i++) {
                    tree.expandRow(i);
                }
                if (currentNode != null) {
                    tree.setSelectionPath(new TreePath(currentNode.getPath()));
                }
                updating = false;

                // Save, save as and close need a current project, and export needs a current
                // workspace; the other actions are left as they are.
                boolean hasProject = controller.getCurrentProject() != null;
                ActionMap actions = getActionMap();
                actions.get(ActionType.SAVE).setEnabled(hasProject);
                actions.get(ActionType.SAVE_AS).setEnabled(hasProject);
                actions.get(ActionType.CLOSE).setEnabled(hasProject);
                actions.get(ActionType.EXPORT).setEnabled(current != null);
            }
        });
    }
}
