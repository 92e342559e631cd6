package gephi.datasource;

import gephi.Application;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.graph.Edge;
import gephi.data.graph.EdgeContext;
import gephi.data.graph.Node;
import gephi.data.graph.NodeContext;
import gephi.datasource.model.Datasource;
import gephi.datasource.model.DefaultConfiguration;
import gephi.datasource.running.DatasourceOutput;
import gephi.dynamic.operation.Add;
import gephi.dynamic.operation.Operation;
import gephi.io.ErrorLogManager;
import gephi.io.ImportContainer;
import gephi.io.ImportException;
import gephi.io.ImporterGDF;
import gephi.io.ImporterGraphML;
import gephi.io.ImporterPajekNet;
import gephi.io.ImporterXGMML;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The program's datasource: it reads a graph file (GDF, GraphML, XGMML or Pajek NET) through the
 * importers and sends its nodes, then its edges, as Add operations, a batch at a time, until all
 * are sent or its thread is interrupted.
 */
@DefaultConfiguration
public class GraphFileDatasource implements Datasource {

    public static final int BATCH_SIZE = 20;
    public static final long BATCH_DELAY = 200;
    private DatasourceOutput output;
    private File file;
    private Workspace workspace;

    public void setOutput(DatasourceOutput output) {
        this.output = output;
    }

    public String getFullName() {
        String name = Application.instance.getUserPreferences().getStringLocale("datasource_graphFile");
        return file == null ? name : name + " " + file.getName();
    }

    @Override
    public String toString() {
        return getFullName();
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * The workspace it sends to: the importers take its attribute classes, and the nodes and edges
     * go to its current space.
     */
    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    public void run() {
        ImportContainer container = new ImportContainer(ImportContainer.DestinationMode.CURRENT_SPACE);
        container.setWorkspaces(Collections.singletonList(workspace));
        String name = file.getName().toLowerCase();
        try {
            if (name.endsWith(".graphml")) {
                new ImporterGraphML(file).importData(container);
            } else if (name.endsWith(".xgmml")) {
                new ImporterXGMML(file).importData(container);
            } else if (name.endsWith(".net")) {
                new ImporterPajekNet(file).importData(container);
            } else {
                new ImporterGDF(file).importData(container);
            }
        } catch (ImportException e) {
            ErrorLogManager.getInstance().error(e.getMessage());
            return;
        }

        // The space buffer links the edges to their ends again when it adds them.
        Space space = workspace.getCurrentSpace();
        List<Object> objects = new ArrayList<Object>();
        for (Node node : container.getNodes()) {
            node.getEdgesOut().clear();
            node.getEdgesIn().clear();
            NodeContext nodeContext = new NodeContext();
            nodeContext.setNode(node);
            nodeContext.setSpace(space);
            node.setNodeContext(nodeContext);
            objects.add(node);
        }
        for (Edge edge : container.getEdges()) {
            EdgeContext edgeContext = new EdgeContext();
            edgeContext.setSpace(space);
            edge.setEdgeContext(edgeContext);
            objects.add(edge);
        }

        for (int i = 0; i < objects.size(); i += BATCH_SIZE) {
            List<Operation> operations = new ArrayList<Operation>();
            for (Object object : objects.subList(i, Math.min(i + BATCH_SIZE, objects.size()))) {
                operations.add(new Add(object));
            }
            output.send(operations);
            try {
                Thread.sleep(BATCH_DELAY);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
