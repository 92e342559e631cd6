/*
 * Builds the export wizard's home page, with a format chooser, a checkbox tree of spaces and a
 * recent-path panel, and reports changes to the wizard through property-change events named by
 * Properties. The space tree is built recursively from the given list, with the active space
 * preselected. A listener on the tree manager's selection model fires SELECT_SPACE only when the
 * selection count crosses between zero and non-zero, and rebuilds the path panel on every change.
 * Format clicks fire EXPORT_TYPE with the chosen ExportType, and the wizard reads the selected
 * spaces and path when the page is left.
 */
package gephi.ui.ExportWizard;

import gephi.Application;
import gephi.data.Space;
import gephi.ui.UserPreferences;
import gephi.ui.component.JCheckBoxTree.JCheckBoxTreeManager;
import gephi.ui.component.JRecentPathPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ExportHomePanel extends JPanel {

    /**
     * Names of the property-change events the panel fires; listeners compare evt.getPropertyName()
     * with toString(), which returns that name.
     */
    public enum Properties {

        SELECT_SPACE("selectSpace"),
        EXPORT_TYPE("exportType");
        private final String property;

        Properties(String value) {
            this.property = value;
        }

        @Override
        public String toString() {
            return property;
        }
    }

    /**
     * Each radio button stores one of these as its client property, and the chosen one is sent as
     * the new value of EXPORT_TYPE; only GDF, SVG and SVG_HTML have a button.
     */
    public enum ExportType {

        SVG,
        GDF,
        SVG_HTML,
        GEXF
    }
    private List<Space> spaceList;
    private JCheckBoxTreeManager treeManager;
    /**
     * A one-slot holder that the recursive tree build fills with the node of the active space; it
     * stays null when the active space is not in the list.
     */
    private DefaultMutableTreeNode[] selectedNodes;
    private UserPreferences prefs;
    /**
     * The selection count seen by the last listener call, so the listener can tell a crossing
     * between zero and non-zero from a change among non-zero counts.
     */
    private int previousTreeSelectionCount;
    private ExportType selectedType = ExportType.GDF;
    private JRecentPathPanel recentPathPanel;
    private ButtonGroup exportTypeGroup;
    private JRadioButton gdfExportRadio;
    private JLabel selectSpaceLabel;
    private JTree selectSpacesJTree;
    private JRadioButton svgExportRadio;
    private JRadioButton svgHtmlExportRadio;

    /** Creates new form ExportHomePanel */
    public ExportHomePanel(List<Space> spaces) {
        prefs = Application.instance.getUserPreferences();
        spaceList = spaces;
        initComponents();
        initEvents();
    }

    private void initComponents() {
        setLayout(new BorderLayout());

        //Export type panel
        JPanel exportTypePanel = new JPanel(new GridLayout(4, 1));
        exportTypePanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        JLabel exportTypeLabel = new JLabel("Format d'export :");
        exportTypePanel.add(exportTypeLabel);
        svgExportRadio = new JRadioButton();
        gdfExportRadio = new JRadioButton();
        svgHtmlExportRadio = new JRadioButton();
        svgExportRadio.setText("SVG");
        gdfExportRadio.setText("GDF");
        svgHtmlExportRadio.setText("SVG + HTML");
        exportTypeGroup = new ButtonGroup();
        exportTypeGroup.add(svgExportRadio);
        exportTypeGroup.add(gdfExportRadio);
        exportTypeGroup.add(svgHtmlExportRadio);
        exportTypePanel.add(gdfExportRadio);
        exportTypePanel.add(svgExportRadio);
        exportTypePanel.add(svgHtmlExportRadio);
        add(exportTypePanel, BorderLayout.NORTH);

        //RecentPathPanel
        recentPathPanel = new JRecentPathPanel();
        add(recentPathPanel, BorderLayout.SOUTH);

        //Space selection
        selectSpacesJTree = new JTree();
        selectSpaceLabel = new JLabel();
        selectSpaceLabel.setText("Sélectionnez les espaces à exporter :");
        JPanel treePanel = new JPanel(new BorderLayout());
        treePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        treePanel.add(selectSpaceLabel, BorderLayout.NORTH);
        treePanel.add(selectSpacesJTree, BorderLayout.CENTER);
        selectSpacesJTree.setPreferredSize(new Dimension(200, 150));
        add(treePanel, BorderLayout.CENTER);
    }

    private void initEvents() {
        //ExportType
        gdfExportRadio.setSelected(true);
        // The enum constant itself is the client-property key, so exportTypeChanged must read it
        // back with that same key.
        gdfExportRadio.putClientProperty(Properties.EXPORT_TYPE, ExportType.GDF);
        svgExportRadio.putClientProperty(Properties.EXPORT_TYPE, ExportType.SVG);
        svgHtmlExportRadio.putClientProperty(Properties.EXPORT_TYPE, ExportType.SVG_HTML);
        // The SVG + HTML option cannot be chosen, so a click never fires SVG_HTML.
        svgHtmlExportRadio.setEnabled(false);
        ActionListener actionListener = new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                exportTypeChanged(evt);
            }
        };
        gdfExportRadio.addActionListener(actionListener);
        svgExportRadio.addActionListener(actionListener);
        svgHtmlExportRadio.addActionListener(actionListener);

        //RecentPathPanel
        recentPathPanel.initModel(prefs.getRecentExportDirectory(), false);

        //Spaces
        selectedNodes = new DefaultMutableTreeNode[1];
        // The checked spaces are read from the manager's selection model, both here and in
        // getSelectedSpaces.
        treeManager = new JCheckBoxTreeManager(selectSpacesJTree);
        treeManager.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(TreeSelectionEvent e) {
                int currentSelection = treeManager.getSelectionModel().getSelectionCount();
                // Example: counts going 0 to 2 fire true, 2 to 1 fire nothing, and 1 to 0 fire
                // false; the wizard home turns these events into setting or clearing its problem
                // message.
                if (previousTreeSelectionCount != 0 //Avant intervalle différent de zéro
                    && currentSelection == 0) {  //Intervalle nul
                    firePropertyChange(Properties.SELECT_SPACE.property, true, false);
                } else if (previousTreeSelectionCount == 0//avant intervalle nul
                    && currentSelection > 0) {//Intervalle différent de zéro
                    firePropertyChange(Properties.SELECT_SPACE.property, false, true);
                }
                previousTreeSelectionCount = currentSelection;

                int selectionCount = getSelectedSpaces().size();
                // Passes whether more than one space is selected; for example, selecting the root
                // with three children counts three and passes true.
                recentPathPanel.initModel(prefs.getRecentExportDirectory(), selectionCount > 1);
            }
        });
        initSpaceTree();
    }

    private void exportTypeChanged(ActionEvent evt) {
        JRadioButton button = (JRadioButton) evt.getSource();
        // A null old value makes every click fire, because a property change is dropped only when
        // the old and new values are equal and non-null; the event goes out before selectedType is
        // updated.
        switch ((ExportType) button.getClientProperty(Properties.EXPORT_TYPE)) {
            case SVG:
                firePropertyChange(Properties.EXPORT_TYPE.property, null, ExportType.SVG);
                selectedType = ExportType.SVG;
                break;
            case GDF:
                firePropertyChange(Properties.EXPORT_TYPE.property, null, ExportType.GDF);
                selectedType = ExportType.GDF;
                break;
            case SVG_HTML:
                firePropertyChange(Properties.EXPORT_TYPE.property, null, ExportType.SVG_HTML);
                selectedType = ExportType.SVG_HTML;
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new list from the manager's selection paths, so an empty selection gives an empty
     * list and never null. A path ending at the root, which holds no space, adds the root's direct
     * children instead. Deeper spaces are added only when their own nodes are selected.
     */
    public List<Space> getSelectedSpaces() {
        //Get selected tree paths
        List<Space> selectedSpaces = new ArrayList<Space>();
        if (treeManager.getSelectionModel().isSelectionEmpty()) {
            return selectedSpaces;
        }
        for (TreePath treePath : treeManager.getSelectionModel().getSelectionPaths()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath.getLastPathComponent();
            if (node == selectSpacesJTree.getModel().getRoot()) {
                for (int j = 0; j < node.getChildCount(); j++) {
                    DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(j);
                    selectedSpaces.add((Space) child.getUserObject());
                }
            } else {
                selectedSpaces.add((Space) node.getUserObject());
            }
        }
        return selectedSpaces;
    }

    public String getSelectedPath() {
        return recentPathPanel.getSelectedPath();
    }

    public void storePathToPreferences() {
        recentPathPanel.storeToPreferences();
    }

    /**
     * Adds a node for each space in the list whose father is null or is the space held by parent,
     * then recurses into that space's children. At the root, whose user object is null, this keeps
     * the fatherless spaces. The node for activeSpace is kept in selectedNodes[0].
     */
    private void getSpacesTree(List<Space> spaceList, DefaultMutableTreeNode parent, Space activeSpace) {
        for (Space s : spaceList) {
            if (s.getFather() == null || (s.getFather() != null && s.getFather() == parent.getUserObject())) {
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(s.getName());
                node.setUserObject(s);
                parent.add(node);
                if (s == activeSpace) {
                    selectedNodes[0] = node;
                }
                if (s.hasChild()) {
                    getSpacesTree(s.getChilds(), node, activeSpace);
                }

            }
        }
    }

    private void initSpaceTree() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        DefaultTreeModel model = new DefaultTreeModel(root);
        Space activeSpace = Application.instance.getSpaceController().getActiveSpace();
        getSpacesTree(spaceList, root, activeSpace);

        //Initial selection, none when no space of the tree is active (the trash)
        if (selectedNodes[0] != null) {
            treeManager.getSelectionModel().addSelectionPath(new TreePath(selectedNodes[0].getPath()));
        }
        // Records the starting count, 1 when the active space is in the tree and 0 otherwise, so
        // the first user change is compared against it.
        previousTreeSelectionCount = treeManager.getSelectionModel().getSelectionCount();
        selectSpacesJTree.setModel(model);
    }
}
