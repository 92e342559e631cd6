package gephi.dynamic.commit;

import static org.junit.Assert.*;

import gephi.TestApp;
import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.dynamic.operation.Add;
import gephi.dynamic.operation.Delete;
import gephi.dynamic.operation.Operation;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

public class CommitModelsTest {

    @BeforeClass
    public static void start() {
        TestApp.start();
    }

    private static CommitSession session(Node a, Edge e) {
        CommitSession session = new CommitSession();
        session.add(new Commit("source", Arrays.<Operation>asList(new Add(a), new Delete(e))));
        return session;
    }

    @Test
    public void sessionModelShowsCommitsAndTheirOperations() {
        Node a = new Node(0, 0, 0, "a");
        Edge e = new Edge(a, new Node(0, 0, 0, "b"));
        CommitSession session = session(a, e);
        CommitSessionTableModel model = new CommitSessionTableModel(session);

        assertSame(session, model.getRoot());
        assertEquals(1, model.getChildCount(session));
        Object commit = model.getChild(session, 0);
        assertEquals("commit (2)", model.getValueAt(commit, 0));
        assertEquals("source", model.getValueAt(commit, 3));
        Object add = model.getChild(commit, 0);
        assertEquals("Nœud " + a.getId(), model.getValueAt(add, 0));
        assertEquals(Operation.Type.ADD, model.getValueAt(add, 2));
        assertEquals("a", model.getValueAt(add, 3));
        assertTrue(model.isLeaf(add));
        assertEquals("Lien " + e.getId(), model.getValueAt(model.getChild(commit, 1), 0));
    }

    @Test
    public void archiveModelReadsTheSessionLogBack() throws Exception {
        String logPath = CommitSession.getLogPath();
        File logs = Files.createTempDirectory("logs").toFile();
        CommitSession.setLogPath(logs.getPath());
        Node a = new Node(0, 0, 0, "a\tb");
        Edge e = new Edge(a, new Node(0, 0, 0, "c"));
        CommitSession session = session(a, e);
        try {
            new CommitSession().close();
            assertEquals("an empty session writes no log", 0, logs.list().length);
            session.close();
        } finally {
            CommitSession.setLogPath(logPath);
        }

        File day = new File(logs.getPath() + new SimpleDateFormat("/yyyy/MM/dd/").format(new Date()));
        CommitArchiveTableModel archive = new CommitArchiveTableModel(day);
        CommitSessionTableModel model = new CommitSessionTableModel(session);
        assertEquals(1, archive.getChildCount(day));
        Object file = archive.getChild(day, 0);
        assertEquals(1, archive.getChildCount(file));
        Object commit = archive.getChild(file, 0);
        Object original = session.get(0);
        for (int column = 0; column < 4; column++) {
            assertEquals(model.getValueAt(original, column), archive.getValueAt(commit, column));
        }
        assertEquals(2, archive.getChildCount(commit));
        for (int column : new int[]{0, 2}) {
            assertEquals(String.valueOf(model.getValueAt(model.getChild(original, 0), column)),
                    archive.getValueAt(archive.getChild(commit, 0), column));
        }
        assertEquals("a b", archive.getValueAt(archive.getChild(commit, 0), 3));
        assertEquals(a.getId() + " -> " + e.getNodeTo().getId(), archive.getValueAt(archive.getChild(commit, 1), 3));
    }
}
