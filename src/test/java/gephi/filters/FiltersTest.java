/*
 * Exercises the filter package on the four-node graph that the class comment describes. setUp
 * builds it in a new workspace with an INT column "age" and a STRING column "kind". compute()
 * chains filters under a new group's start filter, whose input is the space's nodes, logs each
 * filter's events and computes the tree from the start. on(), choose() and tallest() set a
 * filter's node parameter, pick a cluster color through the real color dialog, and sample the
 * painting of a histogram panel. The tests check each filter's results, the order of computing,
 * splitting a partition into spaces, and the filter view's menu and its life across workspaces.
 */
package gephi.filters;

import static gephi.controller.desktop.DesktopSpaceControllerTest.*;
import static gephi.ui.mainframe.MainFrameTest.find;
import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.data.*;
import gephi.data.attributes.*;
import gephi.data.graph.Node;
import gephi.controller.desktop.FilterController;
import gephi.filters.user.*;
import gephi.ui.docking.MyDockableFactory;
import gephi.ui.filter.*;
import gephi.ui.mainframe.MainFrame;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.util.*;
import java.util.List;

import javax.swing.*;

import org.junit.*;

/**
 * n0 to n1, n2, n3 and n1 to n2: degrees 3, 2, 2, 1; age 30, 10, none, 20; kind a, b, a, none.
 */
public class FiltersTest {

    Workspace ws;
    Space space;
    Node[] n = new Node[4];
    AttributeColumn age, kind;
    /**
     * One entry per filter event, a class's simple name followed by the event type, in the order
     * the events arrive.
     */
    List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        TestApp.start();
        ws = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(ws, true);
        space = ws.getCurrentSpace();
        AttributeClass c = ws.getAttributeManager().getNodeClass();
        age = c.addAttributeColumn("age", AttributeType.INT, AttributeOrigin.DATA);
        kind = c.addAttributeColumn("kind", AttributeType.STRING, AttributeOrigin.DATA);
        // A null value leaves a node without one: n2 has no age, and n3 has no kind.
        Object[] ages = {30, 10, null, 20}, kinds = {"a", "b", "a", null};
        for (int i = 0; i < 4; i++) {
            n[i] = node(ws, space, i, 0);
            n[i].getAttributes().setAttributeValue(age, ages[i]);
            n[i].getAttributes().setAttributeValue(kind, kinds[i]);
        }
        // Index pairs for the edges: n0 links to three nodes, which gives total degrees 3, 2, 2, 1
        // for n0 to n3.
        for (int[] e : new int[][] {{0, 1}, {0, 2}, {0, 3}, {1, 2}}) {
            edge(ws, space, n[e[0]], n[e[1]]);
        }
    }

    /**
     * Chains the filters so that each is the child of the one before, so compute(a, b) gives b a's
     * output; each call builds its own group from a new FilterViewModel.
     */
    FilterGroup compute(Filter<?, ?>... chain) {
        FilterGroup group = new gephi.model.FilterViewModel(space).getFilterGroup();
        group.getStartFilter().setInput(new AbstractNodeSet(space.getNodes(), "s"));
        Filter<?, ?> father = group.getStartFilter();
        for (final Filter<?, ?> f : chain) {
            father.addChild(f);
            // f is final within each pass, so each listener logs its own filter's class.
            f.addFilterListener(e -> events.add(f.getClass().getSimpleName() + " " + e.getType()));
            father = f;
        }
        group.computeFilter(group.getStartFilter());
        return group;
    }

    static <T extends Filter<?, ?>> T on(T f, AttributeColumn column) {
        ((DependentFilter) f).setNodeParameter(column);
        return f;
    }

    /** Chooses the color of a cluster in the panel of a ColorEachCluster, as a user does. */
    static void choose(JPanel panel, String cluster, final Color color) throws Exception {
        int i = 0;
        // Expects labels and their buttons to alternate, so labels sit at even indices, each
        // starting with the cluster name and a space; a name with no label runs past the last
        // component and throws.
        while (!((JLabel) panel.getComponent(i)).getText().startsWith(cluster + " ")) {
            i += 2;
        }
        // invokeLater, not invokeAndWait, because the click opens a dialog that this thread must
        // find and close while it is showing.
        SwingUtilities.invokeLater(((JButton) panel.getComponent(i + 1))::doClick);
        final JDialog[] dialog = new JDialog[1];
        // Polls the showing windows for one that holds a JColorChooser.
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && find(w, JColorChooser.class, null) != null) {
                    dialog[0] = (JDialog) w;
                }
            }
            return dialog[0] != null;
        });
        SwingUtilities.invokeAndWait(() -> {
            ((JColorChooser) find(dialog[0], JColorChooser.class, null)).setColor(color);
            // The default button confirms the chosen color and closes the dialog.
            dialog[0].getRootPane().getDefaultButton().doClick();
        });
        // Returns once the events that follow the close have run.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Whether the i-th of the n bars a histogram panel paints is a highest one. */
    static boolean tallest(JPanel histogram, int i, int n) {
        // A panel that is not on screen has no size, so it takes its preferred size before
        // printing.
        histogram.setSize(histogram.getPreferredSize());
        BufferedImage image = new BufferedImage(histogram.getWidth(), histogram.getHeight(), BufferedImage.TYPE_INT_RGB);
        histogram.print(image.getGraphics());
        // Reads the middle of bar i at a quarter of the height from the top: with n = 3 and a
        // width of 300, bar 1 is read at x = (2 * 1 + 1) * 300 / 6 = 150. The pixel there must
        // match the color (90, 120, 200).
        return image.getRGB((2 * i + 1) * image.getWidth() / (2 * n), image.getHeight() / 4) == new Color(90, 120, 200).getRGB();
    }

    @Test
    public void eachKindOfFilterComputes() throws Exception {
        OrderByParameter byAge = on(new OrderByParameter(), age);
        AveragePartition average = new AveragePartition();
        GeneralNodeSetInfo info = new GeneralNodeSetInfo();
        ViewDistribution distribution = new ViewDistribution();
        TotalPartition total = new TotalPartition();
        ColorEachCluster colors = new ColorEachCluster();
        ViewRepartition repartition = new ViewRepartition();
        // Three separate chains, each in its own group.
        compute(byAge);
        compute(info, new OrderByTotalDegree(), new PaintGradient(), new SizeGradient(), distribution, average);
        FilterGroup clusters = compute(on(new ClusterByParameter(), kind), colors, repartition, total);
        // The cluster chain is computed again after a color is chosen for b.
        choose(colors.getPanel(), "b", Color.BLUE);
        clusters.computeFilter(clusters.getStartFilter());
        // Ascending age, 10, 20, 30, gives n1, n3, n0; n2, which has no age, is left out.
        assertEquals(Arrays.asList(n[1], n[3], n[0]), byAge.getOutput().getNodeSet());
        // Input in degree order is n3, n1, n2, n0 with degrees 1, 2, 2, 3, whose mean is 8 / 4 =
        // 2: only n3 falls below it, and the other three fill the second part in the same order.
        assertEquals(Arrays.asList(n[3]), average.getOutputs().get(0).getNodeSet());
        assertEquals(Arrays.asList(n[1], n[2], n[0]), average.getOutputs().get(1).getNodeSet());
        // kind gives three clusters: a, b and no value.
        assertEquals(3, total.getOutputs().size());
        // The second component of the info panel must mention the node count, 4.
        assertTrue(((JLabel) info.getPanel().getComponent(1)).getText().contains("4"));
        // Degrees 1, 2, 2, 3 fit the expected result: the second of three bars, for the value held
        // by two nodes, is the tallest.
        assertTrue(tallest(distribution.getPanel(), 1, 3) && !tallest(distribution.getPanel(), 0, 3));
        // Clusters a, b and no value hold 2, 1 and 1 nodes, so the first bar, a, is the tallest.
        assertTrue(tallest(repartition.getPanel(), 0, 3) && !tallest(repartition.getPanel(), 1, 3));
        // Sizes 5, 3 and 1 go with degrees 3, 2 and 1.
        assertEquals(Arrays.asList(5f, 3f, 1f), Arrays.asList(n[0].size, n[1].size, n[3].size));
        // n0 and n2 are both kind a and share a g value; n1, kind b, differs from n2 in r.
        assertTrue(n[2].g == n[0].g && n[2].r != n[1].r);
        // Choosing Color.BLUE for b leaves n1's r, g and b at 0, 0 and 1.
        assertEquals(Arrays.asList(0f, 0f, 1f), Arrays.asList(n[1].r, n[1].g, n[1].b));
    }

    @Test
    public void treeComputesDepthFirstAndStopsAtAnInvalidChild() {
        // The expected events show this PaintGradient, under PaintAllSize, firing INVALID, so its
        // own SizeGradient child never computes.
        PaintGradient invalid = new PaintGradient();
        PaintAllSize all = new PaintAllSize();
        FilterGroup group = compute(new OrderByTotalDegree(), all);
        all.addChild(invalid);
        invalid.addChild(new SizeGradient());
        invalid.addFilterListener(e -> events.add("gradient " + e.getType()));
        events.clear();
        // Computed twice: the second run must repeat the same five events.
        group.computeFilter(group.getStartFilter());
        group.computeFilter(group.getStartFilter());
        List<String> once = Arrays.asList("OrderByTotalDegree BEFORE_COMPUTE", "OrderByTotalDegree AFTER_COMPUTE",
                "PaintAllSize BEFORE_COMPUTE", "PaintAllSize AFTER_COMPUTE", "gradient INVALID");
        assertEquals(once, events.subList(0, 5));
        assertEquals(once, events.subList(5, 10));
        // An invalid filter keeps no output.
        assertNull(invalid.getOutput());
    }

    @Test
    public void moveToSubSpaceSplitsAPartitionIntoOneSpacePerNonEmptyPart() throws Exception {
        BinaryPartition binary = new BinaryPartition();
        ((JSpinner) binary.getPanel().getComponent(1)).setValue(2.0);
        FilterGroup group = compute(new OrderByTotalDegree(), binary);
        // Presets a yes for the confirmation that moveToSubSpace asks for.
        TestApp.answer(JOptionPane.YES_OPTION);
        group.moveToSubSpace(binary);
        // Three spaces in all: the emptied original and one for each of the two non-empty parts.
        waitFor(() -> ws.getSpaces().size() == 3 && space.getNodes().isEmpty());
        // The second part's space takes that output's name.
        assertEquals(binary.getOutputs().get(1).getName(), ws.getSpaces().get(2).getName());
        assertEquals(Arrays.asList(n[3]), ws.getSpaces().get(1).getNodes());
        assertEquals(new HashSet<Node>(Arrays.asList(n[0], n[1], n[2])), new HashSet<Node>(ws.getSpaces().get(2).getNodes()));
    }

    /**
     * Collects the filter class of every item in every submenu of the view's add menu.
     */
    List<Object> offered(FilterView view) {
        List<Object> classes = new ArrayList<Object>();
        for (Component menu : view.getAddMenu().getComponents()) {
            for (Component item : ((JMenu) menu).getMenuComponents()) {
                classes.add(((FilterFactory.JMenuItemFilter) item).getFilterClass());
            }
        }
        return classes;
    }

    @Test
    public void viewAddsFromTheMenuComputesAndRemoves() throws Exception {
        FilterController fc = MainFrame.getInstance().getFilterController();
        // The filter view sits inside the dockable registered as "right.top.3".
        FilterView view = (FilterView) find((Container) MyDockableFactory.getInstance().getDockableComponent("right.top.3"), FilterView.class, null);
        Filter<?, ?> start = fc.getFilterGroup(space).getStartFilter();
        // The view selects the space's start filter in the background, so the test waits for it.
        waitFor(() -> view.getSelectedFilter() == start);
        assertTrue(offered(view).contains(OrderByTotalDegree.class));
        assertFalse(offered(view).contains(PaintGradient.class));
        fc.addFilter(OrderByTotalDegree.class, start, view.getBox(start));
        // PaintGradient is offered only once an OrderByTotalDegree has been added.
        assertTrue(offered(view).contains(PaintGradient.class));
        fc.addFilter(PaintGradient.class, view.getSelectedFilter(), view.getBox(view.getSelectedFilter()));
        FilterBox box = view.getBox(start);
        fc.addFilter(ClusterByParameter.class, start, box);
        ((JComboBox) find(box, JComboBox.class, null)).setSelectedItem(kind);
        ((JButton) find(box, JButton.class, "OK")).doClick();
        assertSame(kind, ((ClusterByParameter) view.getSelectedFilter()).getNodeParameter());
        fc.computeFilter(start);
        // Computing runs in the background, so the test waits until n0 and n1 get different g
        // values and the cluster filter has an output.
        waitFor(() -> n[0].g < n[1].g && view.getSelectedFilter().getOutput() != null);
        fc.removeFilter(view.getSelectedFilter());
        // Removing the cluster filter leaves the start filter with one child, the
        // OrderByTotalDegree.
        assertEquals(1, start.getChildsCount());
        TestApp.answer(JOptionPane.YES_OPTION);
        fc.moveToSubSpace(start.getChilds().get(0));
        // All four nodes move into a new second space.
        waitFor(() -> ws.getSpaces().size() == 2 && ws.getSpaces().get(1).getNodesCount() == 4);
        // The view empties when the project's last workspace goes
        for (Workspace w : new ArrayList<Workspace>(Application.instance.getProjectController().getCurrentProject().getWorkspaces())) {
            Application.instance.getWorkspaceController().removeWorkspace(w);
        }
        waitFor(() -> view.getSelectedFilter() == null);
    }
}
