package gephi.dynamic.commit;

import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.dynamic.operation.Operation;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The commits received during this run of the program. On close they are written to a log file
 * in the day folder logPath/yyyy/MM/dd/, one line a commit and one an operation, fields separated
 * by tabs, that CommitArchiveTableModel reads back.
 */
public class CommitSession {

    private static String logPath = System.getProperty("user.home") + File.separator + ".graphefiltre" + File.separator + "logs";
    private List<Commit> commits = new ArrayList<Commit>();

    public static String getLogPath() {
        return logPath;
    }

    public synchronized void add(Commit commit) {
        commits.add(commit);
    }

    public synchronized Commit get(int index) {
        return commits.get(index);
    }

    public synchronized int size() {
        return commits.size();
    }

    /**
     * Writes the session's log; a session without commits writes nothing.
     */
    public synchronized void close() {
        if (commits.isEmpty()) {
            return;
        }
        Date now = new Date();
        File folder = new File(logPath + new SimpleDateFormat("/yyyy/MM/dd/").format(now));
        folder.mkdirs();
        File file = new File(folder, "session_" + new SimpleDateFormat("HH-mm-ss-SSS").format(now) + ".log");
        try {
            PrintWriter writer = new PrintWriter(file, "UTF-8");
            for (Commit commit : commits) {
                writer.println("commit\t" + commit.getDate().getTime() + "\t" + clean(commit.getSource()));
                for (int i = 0; i < commit.size(); i++) {
                    Operation op = commit.get(i);
                    if (op.getObject() instanceof Node) {
                        Node n = (Node) op.getObject();
                        writer.println(op.getType() + "\tnode\t" + n.getId() + "\t" + clean(n.getLabel()));
                    } else if (op.getObject() instanceof Edge) {
                        Edge e = (Edge) op.getObject();
                        writer.println(op.getType() + "\tedge\t" + e.getId() + "\t" + e.getNodeFrom().getId() + " -> " + e.getNodeTo().getId());
                    }
                }
            }
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String clean(String text) {
        return text == null ? "" : text.replaceAll("[\t\r\n]", " ");
    }
}
