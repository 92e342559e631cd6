package gephi.io;

import gephi.data.graph.Node;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a Pajek NET file: "*Vertices n", then one line a vertex (number, quoted label, and x y
 * between 0 and 1), then "*Arcs" (directed) or "*Edges" lines: two vertex numbers and a weight.
 * Vertices without a line keep their number as label.
 */
public class ImporterPajekNet extends Importer {

    private static final Pattern TOKEN = Pattern.compile("\"[^\"]*\"|\\S+");

    public ImporterPajekNet(File file) {
        super(file);
    }

    @Override
    protected void read() throws Exception {
        String[] lines = new String(Files.readAllBytes(file.toPath())).split("\\r?\\n");
        startProgress(lines.length);
        String section = "";
        for (String line : lines) {
            progress();
            List<String> tokens = new ArrayList<String>();
            Matcher m = TOKEN.matcher(line);
            while (m.find()) {
                tokens.add(m.group());
            }
            if (tokens.isEmpty() || tokens.get(0).startsWith("%")) {
                continue;
            }
            if (tokens.get(0).startsWith("*")) {
                section = tokens.get(0).toLowerCase();
                if (section.equals("*vertices")) {
                    int count = Integer.parseInt(tokens.get(1));
                    for (int i = 1; i <= count; i++) {
                        addNode(String.valueOf(i), null);
                    }
                }
            } else if (section.equals("*vertices")) {
                Node node = getNode(tokens.get(0));
                if (tokens.size() > 1) {
                    setLabel(node, tokens.get(1).replace("\"", ""));
                }
                if (tokens.size() > 3) {
                    // Pajek places vertices in the unit square: centered, 400 pixels wide
                    node.x = (Float.parseFloat(tokens.get(2)) - 0.5f) * 400 / SCALE;
                    node.y = (Float.parseFloat(tokens.get(3)) - 0.5f) * 400 / SCALE;
                }
            } else if (section.equals("*arcs") || section.equals("*edges")) {
                if (tokens.size() < 2) {
                    throw new IOException("Ligne invalide : " + line);
                }
                float cardinal = tokens.size() > 2 ? Float.parseFloat(tokens.get(2)) : 1f;
                container.addEdge(getNode(tokens.get(0)), getNode(tokens.get(1)), cardinal);
            }
        }
    }
}
