/*
 * Tests the timeline Database on its own, over a Timeline created with null. The first test stores
 * node attributes at comparables 1 and 3, stores null at 5 as a removal, and reads them back at
 * other comparables, including null for the latest state. The second commits operations and
 * follows the pending count as getEnvelop takes them, then compares an envelope of changes with a
 * snapshot from getEnvelopByComparable.
 */
package gephi.dynamic.timeline;

import static org.junit.Assert.*;

import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.dynamic.envelop.EdgeAttributes;
import gephi.dynamic.envelop.Entry;
import gephi.dynamic.envelop.Envelop;
import gephi.dynamic.envelop.NodeAttributes;
import gephi.dynamic.operation.Add;
import gephi.dynamic.operation.Delete;
import gephi.dynamic.operation.Operation;
import gephi.dynamic.timeline.database.Database;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * The history rules of the timeline database: closest attributes at or before a comparable,
 * pending statuses and what the envelopes carry.
 */
public class DatabaseTest {

    @Test
    public void attributesAreTheClosestAtOrBeforeTheComparable() {
        Database db = new Database(new Timeline(null));
        Node node = new Node(0, 0, 0, "a");
        NodeAttributes at1 = new NodeAttributes();
        NodeAttributes at3 = new NodeAttributes();
        // 1, 3 and 5 are comparables; storing null at 5 marks the node removed from then on.
        db.setNode(node, 1, at1);
        db.setNode(node, 3, at3);
        db.setNode(node, 5, null);

        // Before the first entry there is nothing; at 2 the entry at 1 applies, and at 3 the entry
        // at 3 itself.
        assertNull(db.getNode(node, 0));
        assertSame(at1, db.getNode(node, 2));
        assertSame(at3, db.getNode(node, 3));
        assertNull("removed at 5", db.getNode(node, 6));
        // A null comparable asks for the latest state.
        assertNull("latest is the removal", db.getNode(node, null));
        // The oldest and youngest comparables bound every stored entry: 1 and 5.
        assertEquals(1, db.getOlderComparable());
        assertEquals(5, db.getYoungerComparable());
        // A node that was never set gives null.
        assertNull(db.getNode(new Node(0, 0, 0, "b"), 2));

        Edge edge = new Edge(node, node);
        EdgeAttributes ea3 = new EdgeAttributes();
        db.setEdge(edge, 1, new EdgeAttributes());
        db.setEdge(edge, 3, ea3);
        assertSame(ea3, db.getEdge(edge, 4));
        // A database with no data gives no statistics.
        assertTrue(new Database(new Timeline(null)).getStatisticalData().isEmpty());
    }

    @Test
    public void committedAddsArePendingUntilOneEnvelopTakesThem() throws InterruptedException {
        Database db = new Database(new Timeline(null));
        Node a = new Node(0, 0, 0, "a");
        Node b = new Node(0, 0, 0, "b");
        db.commit("test", Arrays.<Operation>asList(new Add(a), new Add(b)));
        // Each Add in the commit counts as one pending item.
        assertEquals(2, db.pendingSize());

        Envelop envelop = db.getEnvelop();
        assertEquals(2, envelop.getNodes().size());
        assertNotNull("the node's values", envelop.getNodes().get(0).getNodeAttributes().getAttributeRow());
        // An envelope of pending changes does not ask the receiver to clear first, unlike the
        // snapshot below.
        assertFalse(envelop.needClear());
        assertEquals(0, db.pendingSize());
        // With nothing pending, a second call gives null rather than an empty envelope.
        assertNull("nothing new is pending", db.getEnvelop());

        // A snapshot sends what is alive at its comparable, as a clearing envelope.
        Thread.sleep(5); // commits are stored under their date
        db.commit("test", Collections.<Operation>singletonList(new Delete(a)));
        Envelop removal = db.getEnvelop();
        assertEquals(Entry.Action.DELETE, removal.getNodes().get(0).getAction());
        // A deletion entry carries no attributes.
        assertNull(removal.getNodes().get(0).getNodeAttributes());
        // The latest snapshot holds only what is alive: b, since a was deleted.
        Envelop snapshot = db.getEnvelopByComparable(null);
        assertTrue(snapshot.needClear());
        assertEquals(1, snapshot.getNodes().size());
        assertSame(b, snapshot.getNodes().get(0).getNode());
    }
}
