package gephi.controller.desktop;

import static gephi.controller.desktop.DesktopSpaceControllerTest.edge;
import static gephi.controller.desktop.DesktopSpaceControllerTest.node;
import static gephi.controller.desktop.DesktopSpaceControllerTest.waitFor;
import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.attributes.AttributeColumn;
import gephi.data.attributes.AttributeOrigin;
import gephi.data.attributes.AttributeType;
import gephi.data.graph.Node;
import gephi.filters.FilterFactory;
import gephi.filters.StartFilter;
import gephi.filters.user.ClusterByParameter;
import gephi.filters.user.OrderByTotalDegree;
import gephi.filters.user.PaintGradient;
import gephi.ui.filter.FilterBox;
import gephi.ui.filter.FilterView;
import gephi.ui.mainframe.MainFrame;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FilterControllerTest {

    private static List<Class<?>> offered(FilterView view) {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        for (Component menu : view.getAddMenu().getComponents()) {
            for (Component item : ((JMenu) menu).getMenuComponents()) {
                classes.add(((FilterFactory.JMenuItemFilter) item).getFilterClass());
            }
        }
        return classes;
    }

    @Test
    public void addFromTheMenuComputeTheTreeAndRemoveAFilter() throws Exception {
        TestApp.start();
        Workspace ws = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(ws, true);
        Space space = ws.getCurrentSpace();
        AttributeColumn kind = ws.getAttributeManager().getNodeClass().addAttributeColumn("kind", AttributeType.STRING, AttributeOrigin.DATA);
        final Node a = node(ws, space, 0, 0), b = node(ws, space, 1, 0), c = node(ws, space, 2, 0);
        edge(ws, space, a, b);
        edge(ws, space, a, c);
        a.getAttributes().setAttributeValue(kind, "x");
        final FilterController fc = MainFrame.getInstance().getFilterController();
        final FilterView view = fc.getFilterView();
        waitFor(new Callable<Boolean>() {

            public Boolean call() {
                return view.getSelectedFilter() instanceof StartFilter;
            }
        });
        StartFilter start = (StartFilter) view.getSelectedFilter();
        assertSame(fc.getFilterGroup(space).getStartFilter(), start);
        // Only the filters whose input fits the selected filter's output are offered
        assertTrue(offered(view).contains(OrderByTotalDegree.class));
        assertFalse(offered(view).contains(PaintGradient.class));

        fc.addFilter(OrderByTotalDegree.class, start, view.getBox(start));
        assertTrue(view.getSelectedFilter() instanceof OrderByTotalDegree);
        assertTrue(offered(view).contains(PaintGradient.class));
        fc.addFilter(PaintGradient.class, view.getSelectedFilter(), view.getBox(view.getSelectedFilter()));

        // A dependent filter asks for its column in the father's box first
        FilterBox startBox = view.getBox(start);
        fc.addFilter(ClusterByParameter.class, start, startBox);
        JPanel chooser = (JPanel) startBox.getPropertyUI().getComponent(1);
        JComboBox combo = (JComboBox) chooser.getComponent(0);
        combo.setSelectedItem(kind);
        ((JButton) chooser.getComponent(1)).doClick();
        assertNull(startBox.getPropertyUI());
        ClusterByParameter cluster = (ClusterByParameter) view.getSelectedFilter();
        assertSame(kind, cluster.getNodeParameter());
        assertEquals(2, start.getChildsCount());

        fc.computeFilter(start);
        waitFor(new Callable<Boolean>() {

            public Boolean call() {
                return a.g < b.g && b.g == c.g;
            }
        });
        assertEquals(2, cluster.getOutput().getClusterList().size());

        fc.removeFilter(cluster);
        assertEquals(1, start.getChildsCount());
        SwingUtilities.invokeAndWait(new Runnable() {

            public void run() {
            }
        });
    }
}
