package gephi.ui.component.JCheckBoxTree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Puts a check box before each node of a JTree. A click on a row checks or unchecks its node; the
 * checked paths form this manager's own selection model, apart from the tree's selection.
 */
public class JCheckBoxTreeManager {

    private JTree tree;
    private DefaultTreeSelectionModel selectionModel = new DefaultTreeSelectionModel();

    public JCheckBoxTreeManager(JTree tree) {
        this.tree = tree;
        selectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        tree.setCellRenderer(new CheckBoxRenderer(tree.getCellRenderer()));
        tree.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                TreePath path = JCheckBoxTreeManager.this.tree.getPathForLocation(e.getX(), e.getY());
                if (path != null) {
                    toggle(path);
                }
            }
        });
        selectionModel.addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(TreeSelectionEvent e) {
                JCheckBoxTreeManager.this.tree.repaint();
            }
        });
    }

    /**
     * Checks the path if it is unchecked, and unchecks it otherwise.
     */
    private void toggle(TreePath path) {
        if (selectionModel.isPathSelected(path)) {
            selectionModel.removeSelectionPath(path);
        } else {
            selectionModel.addSelectionPath(path);
        }
    }

    /**
     * The checked paths.
     */
    public TreeSelectionModel getSelectionModel() {
        return selectionModel;
    }

    /**
     * Draws the tree's own renderer after a check box that shows whether the row is checked.
     */
    private class CheckBoxRenderer extends JPanel implements TreeCellRenderer {

        private TreeCellRenderer delegate;
        private JCheckBox checkBox = new JCheckBox();

        CheckBoxRenderer(TreeCellRenderer delegate) {
            super(new BorderLayout());
            this.delegate = delegate;
            setOpaque(false);
            checkBox.setOpaque(false);
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                boolean leaf, int row, boolean hasFocus) {
            Component c = delegate.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            TreePath path = tree.getPathForRow(row);
            checkBox.setSelected(path != null && selectionModel.isPathSelected(path));
            removeAll();
            add(checkBox, BorderLayout.WEST);
            add(c, BorderLayout.CENTER);
            return this;
        }
    }
}
