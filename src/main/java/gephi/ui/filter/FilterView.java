/*
 * Dockable view that shows the filter tree of one FilterGroup and, below a split, the FilterBox of
 * the selected filter. showGroup switches the group, and refresh rebuilds the whole tree model
 * from the start filter through getChilds, then selects a given filter again. The selection
 * listener swaps the box and enables the Add button. Add pops up a menu, built anew on each click,
 * of the filters that fit the selected one, and each item asks the controller to add a filter
 * under it.
 */
package gephi.ui.filter;

import gephi.Application;
import gephi.controller.desktop.FilterController;
import gephi.filters.Filter;
import gephi.filters.FilterFactory;
import gephi.filters.FilterGroup;
import gephi.ui.mainframe.MenuBar;
import gephi.ui.mainframe.ToolBar;
import gephi.ui.view.View;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The filter tree of the active space; the selected filter is shown in its FilterBox, and the add
 * menu offers the filters that accept its output.
 */
public class FilterView extends View {

    private FilterController controller;
    /**
     * The group on show, or null for none; refresh rebuilds the tree from it.
     */
    private FilterGroup group;
    /**
     * A model with a null root shows an empty tree until showGroup is called.
     */
    private JTree tree = new JTree(new DefaultTreeModel(null));
    private JPanel boxHolder = new JPanel(new BorderLayout());
    private JButton addButton;
    /**
     * One box per filter, made on first selection, so each filter keeps one box and one listener
     * registration however often it is selected.
     */
    private Map<Filter<?, ?>, FilterBox> boxes = new WeakHashMap<Filter<?, ?>, FilterBox>();

    public FilterView(FilterController controller) {
        super();
        this.controller = controller;
        setLayout(new BorderLayout());
        addButton = new JButton(Application.instance.getUserPreferences().getStringLocale("filterView_add"));
        // Stays disabled until a filter is selected, since the add menu needs a parent filter.
        addButton.setEnabled(false);
        addButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                getAddMenu().show(addButton, 0, addButton.getHeight());
            }
        });
        tree.setCellRenderer(new DefaultTreeCellRenderer() {

            @Override
            public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean exp, boolean leaf, int row, boolean focus) {
                super.getTreeCellRendererComponent(t, value, sel, exp, leaf, row, focus);
                Object f = ((DefaultMutableTreeNode) value).getUserObject();
                if (f instanceof Filter) {
                    // Without this, nodes show their user object's toString; here filters show the
                    // same title as their box.
                    setText(FilterBox.getTitle((Filter<?, ?>) f));
                }
                return this;
            }
        });
        tree.addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(TreeSelectionEvent e) {
                Filter<?, ?> filter = getSelectedFilter();
                boxHolder.removeAll();
                if (filter != null) {
                    // Placed north so the box keeps its preferred height inside the scroll pane.
                    boxHolder.add(getBox(filter), BorderLayout.NORTH);
                }
                addButton.setEnabled(filter != null);
                boxHolder.revalidate();
                boxHolder.repaint();
            }
        });
        JPanel top = new JPanel(new BorderLayout());
        top.add(addButton, BorderLayout.NORTH);
        top.add(new JScrollPane(tree), BorderLayout.CENTER);
        add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, new JScrollPane(boxHolder)), BorderLayout.CENTER);
    }

    @Override
    public void initDocking() {
        // Registers this view under the dockable name "right.top.3".
        addDockableComponent("right.top.3", this);
    }

    @Override
    public void configureMenuBar(MenuBar menuBar) {
    }

    @Override
    public void configureToolBar(ToolBar toolBar) {
    }

    /**
     * Shows the tree of another space (none for null).
     */
    public void showGroup(FilterGroup group) {
        this.group = group;
        refresh(group == null ? null : group.getStartFilter());
    }

    /**
     * Rebuilds the tree and selects a filter.
     */
    public void refresh(Filter<?, ?> select) {
        DefaultMutableTreeNode root = group == null ? null : buildNode(group.getStartFilter());
        tree.setModel(new DefaultTreeModel(root));
        tree.clearSelection();
        if (root != null) {
            // getRowCount is read on each pass, so rows revealed by expanding a node are expanded
            // in turn and the whole tree ends up open.
            for (int i = 0; i < tree.getRowCount(); i++) {
                tree.expandRow(i);
            }
            Enumeration<?> e = root.breadthFirstEnumeration();
            while (e.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
                // Matching is by identity; a null select matches no node, and when no node holds
                // select the tree stays without a selection.
                if (node.getUserObject() == select) {
                    tree.setSelectionPath(new TreePath(node.getPath()));
                }
            }
        }
    }

    private DefaultMutableTreeNode buildNode(Filter<?, ?> filter) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(filter);
        // Recurses through getChilds, so the tree mirrors the filters' parent-child links from the
        // start filter down.
        for (Filter<?, ?> child : filter.getChilds()) {
            node.add(buildNode(child));
        }
        return node;
    }

    public Filter<?, ?> getSelectedFilter() {
        TreePath path = tree.getSelectionPath();
        // Every node holds a Filter, as buildNode creates them, so the cast holds.
        return path == null ? null : (Filter<?, ?>) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    }

    public FilterBox getBox(Filter<?, ?> filter) {
        FilterBox box = boxes.get(filter);
        if (box == null) {
            box = new FilterBox(controller, filter);
            boxes.put(filter, box);
        }
        return box;
    }

    /**
     * The filters that fit the selected filter's output, by category.
     */
    public JPopupMenu getAddMenu() {
        final Filter<?, ?> father = getSelectedFilter();
        FilterFactory factory = FilterFactory.getInstance();
        JPopupMenu popup = new JPopupMenu();
        Map<String, JMenu> categories = new LinkedHashMap<String, JMenu>();
        for (final FilterFactory.JMenuItemFilter item : factory.getMenuItems()) {
            // Skips items the factory judges unfit to go under the selected filter.
            if (!factory.isMenuCompatible(item, father)) {
                continue;
            }
            JMenu menu = categories.get(item.getCategory());
            // Submenus are made on first use, so empty categories are not shown, and the
            // LinkedHashMap keeps them in the order in which the factory lists items.
            if (menu == null) {
                menu = new JMenu(Application.instance.getUserPreferences().getStringLocale(item.getCategory()));
                categories.put(item.getCategory(), menu);
                popup.add(menu);
            }
            item.setActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // father is captured when the menu is built, and the selected filter's box is
                    // passed along with it.
                    controller.addFilter(item.getFilterClass(), father, getBox(father));
                }
            });
            menu.add(item);
        }
        return popup;
    }
}
