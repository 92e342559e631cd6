package gephi.io;

import gephi.data.attributes.AttributeClass;
import gephi.data.attributes.AttributeColumn;
import gephi.data.attributes.AttributeOrigin;
import gephi.data.attributes.AttributeType;
import gephi.data.graph.Node;
import gephi.utils.progress.ProgressManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base of the file importers: the file, the progress task, and the table that turns the node ids
 * of the file into nodes. The id of each node is kept in its "importID" attribute.
 */
public abstract class Importer {

    /**
     * Positions and sizes in files are in pixels, ten times the program's units. ExporterGDF
     * writes positions so, and sizes twice that, which the halving of imported sizes undoes.
     */
    protected static final float SCALE = 10f;

    protected File file;
    protected ImportContainer container;
    private ProgressManager.ProgressTask progressTask;
    private AttributeClass nodeClass;
    private AttributeColumn idColumn;
    private HashMap<String, Node> nodeTable;
    private Random random = new Random();

    public Importer(File file) {
        this.file = file;
    }

    public void setProgressManager(ProgressManager progressManager) {
        this.progressTask = progressManager.createTask();
    }

    /**
     * Reads the file into the container. Any failure while reading becomes an ImportException
     * that carries its cause.
     */
    public void importData(ImportContainer container) throws ImportException {
        this.container = container;
        nodeClass = container.getWorkspaces().get(0).getAttributeManager().getNodeClass();
        idColumn = nodeClass.addAttributeColumn("importID", AttributeType.STRING, AttributeOrigin.DATA);
        nodeTable = new HashMap<String, Node>();
        ProgressManager.setTaskNote(progressTask, "Import " + file.getName());
        try {
            read();
        } catch (Exception e) {
            ProgressManager.cancelTask(progressTask);
            throw new ImportException(this, e);
        }
        // The task of an empty file stops here, as its progress never reaches its max
        if (ProgressManager.getTaskMax(progressTask) == 0) {
            ProgressManager.cancelTask(progressTask);
        }
    }

    /**
     * Reads the file, through addNode, getNode and container.addEdge.
     */
    protected abstract void read() throws Exception;

    protected void startProgress(int max) {
        ProgressManager.setTaskMax(progressTask, max);
        ProgressManager.startTask(progressTask);
        ProgressManager.setTaskNote(progressTask, "Import " + file.getName());
    }

    protected void progress() {
        ProgressManager.incTaskProgress(progressTask);
    }

    /**
     * A new node of the container, labelled with its id unless a label is given. It stands at a
     * random place until the file gives its position.
     */
    protected Node addNode(String id, String label) {
        Node node = new Node(random.nextFloat() * 40 - 20, random.nextFloat() * 40 - 20, 0, label == null ? id : label);
        node.getAttributes().setAttributeValue(idColumn, id);
        nodeTable.put(id, node);
        container.getNodes().add(node);
        return node;
    }

    protected Node getNode(String id) throws IOException {
        Node node = nodeTable.get(id);
        if (node == null) {
            throw new IOException("Nœud inconnu : " + id);
        }
        return node;
    }

    protected void setLabel(Node node, String label) {
        node.setLabel(label);
        node.text = label;
    }

    /**
     * Sets a value of the node in the column with this title, created if missing. A null, empty
     * or "null" value sets nothing.
     */
    protected void setAttribute(Node node, String title, AttributeType type, String value) {
        AttributeColumn column = nodeClass.addAttributeColumn(title, type, AttributeOrigin.DATA);
        if (value == null || value.isEmpty() || value.equals("null")) {
            return;
        }
        node.getAttributes().setAttributeValue(column, column.getAttributeType().parse(value.trim()));
    }

    /**
     * The type of a column declared in the file: int, integer, long, tinyint, float, double, real,
     * boolean; anything else is a string.
     */
    protected static AttributeType attributeType(String declared) {
        String t = declared.toLowerCase();
        if (t.startsWith("int") || t.equals("long") || t.equals("tinyint")) {
            return AttributeType.INT;
        } else if (t.equals("float") || t.equals("double") || t.equals("real")) {
            return AttributeType.FLOAT;
        } else if (t.equals("boolean")) {
            return AttributeType.BOOLEAN;
        }
        return AttributeType.STRING;
    }

    protected Document parseXML() throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
    }

    /**
     * The XML attribute as a float, or def when it is absent.
     */
    protected static float floatAttribute(Element e, String name, float def) {
        String v = e.getAttribute(name);
        return v.isEmpty() ? def : Float.parseFloat(v);
    }
}
