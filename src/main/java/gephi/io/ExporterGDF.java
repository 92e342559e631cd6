/*
 * Writes spaces as GDF text files, one file per space, and reports progress through a
 * ProgressManager task. exportData expands the given spaces with Space.getSpacesLeaf and picks
 * each output path with targetFile. It then writes a nodedef section with fixed node columns, an
 * optional color column and the workspace's DATA-origin node attributes. An edgedef section
 * follows, whose endpoints reuse the node names assigned in the first section. setProgressManager
 * supplies the task that exportData reports to, and setExportNodeColors adds the color column.
 */
package gephi.io;

import gephi.Application;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.attributes.AttributeClass;
import gephi.data.attributes.AttributeColumn;
import gephi.data.attributes.AttributeOrigin;
import gephi.data.attributes.AttributeType;
import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.utils.progress.ProgressManager;
import gephi.utils.progress.Progressable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Hashtable;
import java.util.List;

public class ExporterGDF implements Progressable {
    //Data

    private File out;
    private List<Space> spaces;
    //Settings
    private ProgressManager.ProgressTask progressTask;
    /**
     * When true, both the header and each node row gain a color column, placed after y.
     */
    private boolean exportNodeColors = false;

    public ExporterGDF(File file, List<Space> spaces) {
        this.out = file;
        this.spaces = spaces;
    }

    public void setProgressManager(ProgressManager progressManager) {
        this.progressTask = progressManager.createTask();
    }

    /**
     * Multiplies each component by 255, rounds it and quotes the triple, so (1.0, 0.5, 0.0) gives
     * '255,128,0'.
     */
    private static String getColorGdfCode(float r, float v, float b) {
        return "'" + Integer.toString(Math.round(r * 255)) + "," + Integer.toString(Math.round(v * 255)) + "," + Integer.toString(Math.round(b * 255)) + "'";
    }

    /**
     * The file a space is written to. For a directory, each space gets "<name><extension>" inside
     * it. For a file and several spaces, each gets "<path>_<name><extension>" beside it, so none
     * overwrites another. One space targets the path, with the extension appended if missing.
     */
    static File targetFile(File out, Space space, int spaceCount, String extension) {
        String path = out.getAbsolutePath();
        if (out.isDirectory()) {
            return new File(out, space.getName() + extension);
        } else if (spaceCount > 1) {
            return new File((path.endsWith(extension) ? path.substring(0, path.length() - extension.length()) : path) + "_" + space.getName() + extension);
        } else if (!path.endsWith(extension)) {
            return new File(path + extension);
        }
        return out;
    }

    public void exportData() {

        // The expanded list, not the field, sets the task maximum and the space count that
        // targetFile uses to decide whether names get a suffix.
        List<Space> spaces = Space.getSpacesLeaf(this.spaces);
        ProgressManager.setTaskMax(progressTask, spaces.size());
        ProgressManager.startTask(progressTask);

        Workspace env = Application.instance.getWorkspaceController().getCurrentWorkspace();

        for (Space space : spaces) {
            ProgressManager.setTaskNote(progressTask, "Export GDF " + space.getName());
            File file = targetFile(out, space, spaces.size(), ".gdf");
            // Opened without append, so an existing file is replaced; the writer is closed when
            // the block ends, even on error.
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, false))) {
                // Maps each written node to its name, so edge lines can refer to nodes by the same
                // names.
                Hashtable<Node, String> idTable = new Hashtable<Node, String>();

                writer.write("nodedef>name VARCHAR,label VARCHAR,visible BOOLEAN,labelvisible BOOLEAN,width DOUBLE,height DOUBLE,x DOUBLE,y DOUBLE,"
                        + (exportNodeColors ? "color VARCHAR," : "") + "in_degree INTEGER," + "out_degree INTEGER");

                for (AttributeColumn column : env.getAttributeManager().getNodeClass().getColumnsList()) {
                    if (column.getAttributeOrigin() == AttributeOrigin.DATA) {
                        AttributeType c = column.getAttributeType();
                        // Maps attribute types to GDF types; any type other than the four named
                        // falls back to VARCHAR.
                        String cName = (c == AttributeType.STRING ? "VARCHAR" : (c == AttributeType.INT ? "INTEGER" : (c == AttributeType.FLOAT ? "FLOAT" : (c == AttributeType.BOOLEAN ? "BOOLEAN"
                                : "VARCHAR"))));

                        writer.write(", " + column.getTitle() + " " + cName);
                    }
                }
                writer.write("\n");

                int counter = 1;
                for (Node N : space.getNodes()) {
                    AttributeClass nodeClass = env.getAttributeManager().getNodeClass();
                    // Uses the node's importID value when the node class has that column.
                    // Otherwise names are generated as s1, s2 and so on, and counter advances only
                    // in that case.
                    String tempname = nodeClass.hasColumn("importID") ? (String) N.getAttributes().getAttributeValue("importID") : "s" + (counter++);
                    idTable.put(N, tempname);

                    // Width and height both come from size times 20 and positions are scaled by
                    // 10, so a size of 2 gives 40 for both width and height.
                    writer.write(tempname
                            + "," + N.getLabel() + ","
                            + N.isVisible()
                            + "," + N.isLabelVisible() + ","
                            + N.size * 20
                            + "," + N.size * 20
                            + "," + N.x * 10
                            + "," + N.y * 10);
                    if (exportNodeColors) {
                        writer.write("," + getColorGdfCode(N.r, N.g, N.b));
                    }
                    // Degrees are the sizes of the node's incoming and outgoing edge lists.
                    writer.write("," + N.getEdgesIn().size()
                            + "," + N.getEdgesOut().size());
                    // The same DATA-origin columns as the header.
                    for (AttributeColumn column : env.getAttributeManager().getNodeClass().getColumnsList()) {
                        if (column.getAttributeOrigin() == AttributeOrigin.DATA) {
                            writer.write("," + N.getAttributes().getAttributeValue(column));
                        }
                    }
                    writer.write("\n");
                }

                // Every edge is written with directed set to true, followed by its cardinal.
                writer.write("edgedef>node1 VARCHAR,node2 VARCHAR,directed BOOLEAN,cardinal DOUBLE\n");

                for (Edge E : space.getEdges()) {
                    writer.write(idTable.get(E.getNodeFrom())
                            + "," + idTable.get(E.getNodeTo())
                            + ",true"
                            + "," + E.getCardinal()
                            + "\n");
                }
                writer.flush();
            } catch (Exception e) {
                // A failure for one space is printed and shown as a warning. Progress still
                // advances and the next space is tried.
                e.printStackTrace();
                ErrorLogManager.getInstance().warning(String.format(Application.instance.getUserPreferences().getStringLocale("exporter_error"), e.getMessage()));
            }
            // Advanced once per space whether or not its file was written, so the task reaches its
            // maximum.
            ProgressManager.incTaskProgress(progressTask);

        }
    }

    public void setExportNodeColors(boolean exportNodeColors) {
        this.exportNodeColors = exportNodeColors;
    }
}
