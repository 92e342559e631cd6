package gephi.filters.user;

import static gephi.controller.desktop.DesktopSpaceControllerTest.edge;
import static gephi.controller.desktop.DesktopSpaceControllerTest.node;
import static org.junit.Assert.*;

import gephi.Application;
import gephi.TestApp;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.attributes.AttributeColumn;
import gephi.data.attributes.AttributeOrigin;
import gephi.data.attributes.AttributeType;
import gephi.data.graph.Node;
import gephi.filters.AbstractNodeSet;
import gephi.filters.Filter;
import gephi.filters.FilterGroup;
import gephi.filters.NodeSet;
import gephi.filters.StartFilter;
import gephi.ui.component.JHistogram.JHistogramData;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Each user filter computed on a space of four nodes: n0 to n1, n2, n3 and n1 to n2, so total
 * degrees 3, 2, 2, 1; sizes 4, 3, 2, 1; age 30, 10, none, 20; kind a, b, a, none.
 */
public class UserFiltersTest {

    private Node[] n = new Node[4];
    private AttributeColumn age, kind;
    private Space space;

    @Before
    public void setUp() {
        TestApp.start();
        Workspace ws = new Workspace();
        Application.instance.getWorkspaceController().addWorkspace(ws, true);
        space = ws.getCurrentSpace();
        age = ws.getAttributeManager().getNodeClass().addAttributeColumn("age", AttributeType.INT, AttributeOrigin.DATA);
        kind = ws.getAttributeManager().getNodeClass().addAttributeColumn("kind", AttributeType.STRING, AttributeOrigin.DATA);
        Object[] ages = {30, 10, null, 20}, kinds = {"a", "b", "a", null};
        for (int i = 0; i < 4; i++) {
            n[i] = node(ws, space, i, 0);
            n[i].size = 4 - i;
            n[i].getAttributes().setAttributeValue(age, ages[i]);
            n[i].getAttributes().setAttributeValue(kind, kinds[i]);
        }
        edge(ws, space, n[0], n[1]);
        edge(ws, space, n[0], n[2]);
        edge(ws, space, n[0], n[3]);
        edge(ws, space, n[1], n[2]);
    }

    /**
     * Chains the filters under a start filter on the space's nodes and computes the tree.
     */
    private void compute(Filter<?, ?>... chain) {
        StartFilter start = new StartFilter();
        start.setInput(new AbstractNodeSet(space.getNodes(), "s"));
        Filter<?, ?> father = start;
        for (Filter<?, ?> f : chain) {
            father.addChild(f);
            father = f;
        }
        new FilterGroup(space).computeFilter(start);
    }

    private List<Node> nodes(Object set) {
        return ((NodeSet) set).getNodeSet();
    }

    @Test
    public void orderFiltersSortTheNodesByTheirValue() {
        OrderByTotalDegree degree = new OrderByTotalDegree();
        OrderByParameter byAge = new OrderByParameter();
        byAge.setNodeParameter(age);
        compute(degree);
        compute(byAge);
        assertEquals(Arrays.asList(n[3], n[1], n[2], n[0]), nodes(degree.getOutput()));
        // A node without a value is left out
        assertEquals(Arrays.asList(n[1], n[3], n[0]), nodes(byAge.getOutput()));
        assertEquals(10, byAge.getOutput().getMin(), 0);
    }

    @Test
    public void partitionsCutTheNodesIntoNamedParts() {
        ClusterByParameter byKind = new ClusterByParameter();
        byKind.setNodeParameter(kind);
        TotalPartition total = new TotalPartition();
        compute(byKind, total);
        List<String> names = new ArrayList<String>();
        for (NodeSet part : total.getOutputs()) {
            names.add(part.getName() + part.getNodeSet().size());
        }
        names.sort(null);
        assertEquals(Arrays.asList("a2", "b1", "null1"), names);

        AveragePartition average = new AveragePartition();
        compute(new OrderByTotalDegree(), average);
        assertEquals(Arrays.asList(n[3]), nodes(average.getOutputs().get(0)));
        assertEquals(Arrays.asList(n[1], n[2], n[0]), nodes(average.getOutputs().get(1)));

        BinaryPartition binary = new BinaryPartition();
        binary.setThreshold(3);
        compute(new OrderByTotalDegree(), binary);
        assertEquals(Arrays.asList(n[0]), nodes(binary.getOutputs().get(1)));
        assertEquals(4, binary.countOutput());
    }

    @Test
    public void paintFiltersSetColorsAndSizes() {
        SizeGradient sizes = new SizeGradient();
        compute(new OrderByTotalDegree(), new PaintGradient(), sizes);
        assertEquals(1f, n[3].size, 0);
        assertEquals(3f, n[1].size, 0);
        assertEquals(5f, n[0].size, 0);
        assertTrue(n[3].g > n[1].g && n[1].g > n[0].g && n[1].g == n[2].g);

        ClusterByParameter byKind = new ClusterByParameter();
        byKind.setNodeParameter(kind);
        compute(byKind, new ColorClusters());
        assertTrue(n[0].getR() == n[2].getR() && n[0].getG() == n[2].getG() && n[0].getB() == n[2].getB());
        assertFalse(n[0].getR() == n[1].getR() && n[0].getG() == n[1].getG() && n[0].getB() == n[1].getB());

        ColorEachCluster colors = new ColorEachCluster();
        SizeEachCluster sizeEach = new SizeEachCluster();
        colors.getColors().put("b", Color.BLUE);
        sizeEach.getSizes().put("a", 7f);
        compute(byKind, colors, sizeEach);
        assertEquals(1f, n[1].b, 0);
        assertEquals(0f, n[1].r, 0);
        assertEquals(7f, n[2].size, 0);
        assertEquals(1f, n[1].size, 0);

        PaintAllSize all = new PaintAllSize();
        all.setSize(2);
        compute(all);
        assertEquals(2f, n[3].size, 0);
    }

    @Test
    public void infoAndViewFiltersCountAndDrawTheValues() {
        GeneralNodeSetInfo nodeInfo = new GeneralNodeSetInfo();
        compute(nodeInfo);
        assertEquals(Arrays.asList(String.format(Panels.text("filters_info_nodes"), 4),
                String.format(Panels.text("filters_info_edges"), 4)), nodeInfo.getInfo());

        GeneralValueListInfo listInfo = new GeneralValueListInfo();
        ViewDistribution distribution = new ViewDistribution();
        compute(new OrderByTotalDegree(), listInfo, distribution);
        assertEquals(String.format(Panels.text("filters_info_average"), "2"), listInfo.getInfo().get(3));
        assertEquals("1:1 2:2 3:1", bars(distribution.getData()));

        ClusterByParameter byKind = new ClusterByParameter();
        byKind.setNodeParameter(kind);
        GeneralClusteringSetInfo clusterInfo = new GeneralClusteringSetInfo();
        ViewRepartition repartition = new ViewRepartition();
        compute(byKind, clusterInfo, repartition);
        assertEquals(String.format(Panels.text("filters_info_clusters"), 3), clusterInfo.getInfo().get(1));
        assertEquals("a:2", bars(repartition.getData()).substring(0, 3));
    }

    @Test
    public void distributionOfManyValuesUsesEqualBins() {
        for (int i = 0; i < 4; i++) {
            n[i].size = i * 10;
        }
        for (int i = 0; i < 8; i++) {
            Node extra = new Node(0, 0, 0, "e");
            extra.size = i * 3 + 1;
            space.getNodes().add(extra);
        }
        ViewDistribution distribution = new ViewDistribution();
        compute(new OrderBySize(), distribution);
        // 0..30 in ten bins of 3: the highest value falls in the last bin
        assertEquals(10, distribution.getData().size());
        assertEquals("0:2 3:1 6:1 9:2 12:1 15:1 18:2 21:1 24:0 27:1", bars(distribution.getData()));
    }

    private String bars(List<JHistogramData> data) {
        StringBuilder s = new StringBuilder();
        for (JHistogramData d : data) {
            s.append(s.length() > 0 ? " " : "").append(d.label).append(':').append((int) d.value);
        }
        return s.toString();
    }
}
