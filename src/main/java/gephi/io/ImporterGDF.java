package gephi.io;

import gephi.data.attributes.AttributeType;
import gephi.data.graph.Node;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a GDF file as ExporterGDF writes it: a nodedef section, then an edgedef section. Each
 * section starts with its header line, which names and types the columns of the lines below it.
 */
public class ImporterGDF extends Importer {

    private String[] titles;
    private AttributeType[] types;

    public ImporterGDF(File file) {
        super(file);
    }

    @Override
    protected void read() throws Exception {
        // ExporterGDF writes with the default charset
        String[] lines = new String(Files.readAllBytes(file.toPath())).split("\\r?\\n");
        startProgress(lines.length);
        boolean edges = false;
        for (String line : lines) {
            progress();
            String lower = line.toLowerCase();
            if (lower.startsWith("nodedef>") || lower.startsWith("edgedef>")) {
                edges = lower.startsWith("edgedef>");
                readHeader(line.substring(8));
            } else if (line.trim().length() > 0) {
                List<String> values = split(line);
                if (titles == null || values.size() > titles.length) {
                    throw new IOException("Ligne invalide : " + line);
                }
                if (edges) {
                    readEdge(values);
                } else {
                    readNode(values);
                }
            }
        }
    }

    /**
     * Each column is "title TYPE", possibly followed by a default value, which is ignored.
     */
    private void readHeader(String header) {
        String[] columns = header.split(",");
        titles = new String[columns.length];
        types = new AttributeType[columns.length];
        for (int i = 0; i < columns.length; i++) {
            String[] words = columns[i].trim().split("\\s+");
            titles[i] = words[0];
            types[i] = attributeType(words.length > 1 ? words[1] : "VARCHAR");
        }
    }

    private void readNode(List<String> values) throws IOException {
        int nameIndex = indexOf("name");
        if (nameIndex < 0 || nameIndex >= values.size()) {
            throw new IOException("Nœud sans nom");
        }
        Node node = addNode(values.get(nameIndex), null);
        for (int i = 0; i < values.size(); i++) {
            String v = values.get(i);
            String title = titles[i].toLowerCase();
            if (title.equals("label")) {
                setLabel(node, v);
            } else if (title.equals("visible")) {
                node.setVisible(Boolean.parseBoolean(v));
            } else if (title.equals("labelvisible")) {
                node.setLabelVisible(Boolean.parseBoolean(v));
            } else if (title.equals("width") || title.equals("height")) {
                node.size = Float.parseFloat(v) / SCALE;
            } else if (title.equals("x")) {
                node.x = Float.parseFloat(v) / SCALE;
            } else if (title.equals("y")) {
                node.y = Float.parseFloat(v) / SCALE;
            } else if (title.equals("color")) {
                String[] rgb = v.split(",");
                node.setColor(Integer.parseInt(rgb[0].trim()) / 255f, Integer.parseInt(rgb[1].trim()) / 255f, Integer.parseInt(rgb[2].trim()) / 255f);
            } else if (!title.equals("name") && !title.equals("in_degree") && !title.equals("out_degree")) {
                // Degrees follow from the edges; every other column is an attribute
                setAttribute(node, titles[i], types[i], v);
            }
        }
    }

    /**
     * Edges are read as directed, from node1 to node2; their cardinal is the cardinal or weight
     * column.
     */
    private void readEdge(List<String> values) throws IOException {
        int i1 = indexOf("node1");
        int i2 = indexOf("node2");
        int ic = Math.max(indexOf("cardinal"), indexOf("weight"));
        if (i1 < 0 || i2 < 0 || i1 >= values.size() || i2 >= values.size()) {
            throw new IOException("Lien sans extrémité");
        }
        float cardinal = ic >= 0 && ic < values.size() ? Float.parseFloat(values.get(ic)) : 1f;
        container.addEdge(getNode(values.get(i1)), getNode(values.get(i2)), cardinal);
    }

    private int indexOf(String title) {
        for (int i = 0; i < titles.length; i++) {
            if (titles[i].equalsIgnoreCase(title)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Splits a line at the commas that are not between quotes, and takes off the quotes that
     * open a value.
     */
    private static List<String> split(String line) {
        List<String> values = new ArrayList<String>();
        StringBuilder value = new StringBuilder();
        char quote = 0;
        for (char c : line.toCharArray()) {
            if (quote == 0 && (c == '\'' || c == '"') && value.toString().trim().isEmpty()) {
                quote = c;
            } else if (c == quote) {
                quote = 0;
            } else if (quote == 0 && c == ',') {
                values.add(value.toString().trim());
                value.setLength(0);
            } else {
                value.append(c);
            }
        }
        values.add(value.toString().trim());
        return values;
    }
}
