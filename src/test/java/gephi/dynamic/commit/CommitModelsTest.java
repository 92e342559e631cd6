/*
 * Builds a commit session with one commit made of an Add and a Delete, and reads its rows through
 * the session tree-table model. getChild leads from the session to a commit and from a commit to
 * its operations, and getValueAt gives each row's columns. Closing the session writes a log under
 * a year/month/day folder of CommitSession.getLogPath(). CommitArchiveTableModel reads that folder
 * back, so the logged rows can be compared with the live model's.
 */
package gephi.dynamic.commit;

import static org.junit.Assert.*;

import gephi.TestApp;
import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.dynamic.operation.Add;
import gephi.dynamic.operation.Delete;
import gephi.dynamic.operation.Operation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class CommitModelsTest {

    /** The session model's rows, and the same rows read back from the session's log. */
    @Test
    public void sessionRowsAndTheirLogReadBackByTheArchive() throws Exception {
        TestApp.start();
        // The node's label holds a tab, which the logged row shows as a space, as the last asserts
        // expect.
        Node a = new Node(0, 0, 0, "a\tb");
        Edge e = new Edge(a, new Node(0, 0, 0, "c"));
        CommitSession session = new CommitSession();
        session.add(new Commit("source", Arrays.<Operation>asList(new Add(a), new Delete(e))));
        CommitSessionTableModel model = new CommitSessionTableModel(session);
        Object commit = model.getChild(session, 0);
        Object add = model.getChild(commit, 0);
        // Column 0 shows the commit with its operation count, 2 here, and column 3 shows its
        // source.
        assertEquals("commit (2)", model.getValueAt(commit, 0));
        assertEquals("source", model.getValueAt(commit, 3));
        assertEquals("Nœud " + a.getId(), model.getValueAt(add, 0));
        assertEquals(Operation.Type.ADD, model.getValueAt(add, 2));
        assertEquals("a\tb", model.getValueAt(add, 3));

        // TestApp gives the program a scratch home, which holds the logs
        File logs = new File(CommitSession.getLogPath());
        // Closing an empty session must leave no log folder, so this check runs before the session
        // with a commit is closed.
        new CommitSession().close();
        assertFalse("an empty session writes no log", logs.exists());
        session.close();
        // Today's folder under the log root, in the same year/month/day form that the log uses.
        File day = new File(logs.getPath() + new SimpleDateFormat("/yyyy/MM/dd/").format(new Date()));
        CommitArchiveTableModel archive = new CommitArchiveTableModel(day);
        // The first child of the first child under the day folder is expected to be the logged
        // commit.
        Object logged = archive.getChild(archive.getChild(day, 0), 0);
        for (int column = 0; column < 4; column++) {
            // All four commit columns must read back as the live model shows them.
            assertEquals(model.getValueAt(commit, column), archive.getValueAt(logged, column));
        }
        Object loggedAdd = archive.getChild(logged, 0);
        assertEquals(model.getValueAt(add, 0), archive.getValueAt(loggedAdd, 0));
        // The archive gives the type as text, where the live model gives the enum.
        assertEquals("ADD", archive.getValueAt(loggedAdd, 2));
        assertEquals("a b", archive.getValueAt(loggedAdd, 3));
        // The Delete row's column 3 shows the edge as the source's id, an arrow and the target's
        // id.
        assertEquals(a.getId() + " -> " + e.getNodeTo().getId(), archive.getValueAt(archive.getChild(logged, 1), 3));
    }
}
