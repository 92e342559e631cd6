/*
 * Wraps a Database of per-node and per-edge attribute histories and forwards its queries to it.
 * commit stores a batch of operations and reports the resulting Commit to the listener as a
 * NEW_COMMIT event. Then, if entries are pending, it packs them into an envelop sent as a
 * SEND_ENVELOP event. The listener is static, so one handler serves every timeline, and it must be
 * set through setCommitListener before the first commit.
 */
package gephi.dynamic.timeline;

import gephi.controller.eventlistener.TimelineEvent;
import gephi.controller.eventlistener.TimelineListener;
import gephi.data.Workspace;
import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.datasource.model.Datasource;
import gephi.dynamic.commit.Commit;
import gephi.dynamic.envelop.EdgeAttributes;
import gephi.dynamic.envelop.Envelop;
import gephi.dynamic.envelop.NodeAttributes;
import gephi.dynamic.operation.Operation;
import gephi.dynamic.timeline.database.Database;
import gephi.dynamic.timeline.database.entry.stored.StoredAttributes;
import gephi.ui.component.JHistogram;

import java.util.List;
import java.util.Set;

/**
 * The Timeline handles which will integrate the time dimension for Gephi.
 *
 */
public class Timeline {
  /**
   * Used for the startin the envelop dispatcher
   */
  private boolean envelopIsRunning = false;
  private Workspace parentWorkspace;
  private Database database;
  /**
   * Shared by all Timeline instances, so replacing it affects every timeline at once.
   */
  private static TimelineListener listener;
  public static enum Key {KEY_LABEL, KEY_OBJECTID}
  Key currentKey = Key.KEY_LABEL;

  public Timeline(Workspace workspace) {
    this.parentWorkspace = workspace;
    // The database keeps a back reference so the envelops it builds can name this timeline's
    // workspace.
    database = new Database(this);

  }

  public static void setCommitListener(TimelineListener listener) {
    Timeline.listener = listener;
  }

  public void setKey(Key key) {
    currentKey = key;
  }

  public void commit(Datasource source, List<Operation> operations) {
    Commit commit = database.commit(source.getFullName(), operations);

    TimelineEvent event = new TimelineEvent(TimelineEvent.Type.NEW_COMMIT, commit);
    listener.timelineEventHandler(event);

    // Runs after the event so the listener sees the commit before the envelop built from it.
    sendEnvelopIfNeeded();
  }

  /**
   * Empty the pending register and the database
   */
  public void clear() {
    database.clearPending();
    database.clearHistory();
  }

  /**
   * Synchronized plus the flag keep one dispatch at a time: a listener that commits again from
   * inside the handler re-enters this lock on the same thread and returns at the flag check,
   * leaving the new entries pending for a later call.
   */
  private synchronized void sendEnvelopIfNeeded() {
    if (envelopIsRunning) {
      return;
    }

    // Check if needed
    if (database.pendingSize() == 0) return;

    envelopIsRunning = true;

    // getEnvelop resets every pending status, so pendingSize is zero right after; the pending
    // check above keeps the null envelop it returns when nothing is pending from being sent.
    TimelineEvent event = new TimelineEvent(TimelineEvent.Type.SEND_ENVELOP, getEnvelop());
    listener.timelineEventHandler(event);

    envelopIsRunning = false;
  }

  public Workspace getParentWorkspace() {
    return this.parentWorkspace;
  }

  public Envelop getEnvelop() {
    return database.getEnvelop();
  }

  public Envelop getEnvelopByComparable(Comparable<?> comparable) {
    return database.getEnvelopByComparable(comparable);
  }

  public int pendingSize() {
    return database.pendingSize();
  }

  public int size() {
    return database.size();
  }


  public Comparable<?> getOlderComparable() {
    return database.getOlderComparable();
  }

  /**
   * Stores attributes under comp, creating the node's history on first use.
   */
  public void setNode(Node node, Comparable<?> comp, NodeAttributes attributes) {
    database.setNode(node, comp, attributes);
  }

  public NodeAttributes getNode(Node node, Comparable<?> comparable) {
    return database.getNode(node, comparable);
  }

  public void setEdge(Edge edge, Comparable<?> comp, EdgeAttributes attributes) {
    database.setEdge(edge, comp, attributes);
  }

  public EdgeAttributes getEdge(Edge edge, Comparable<?> comparable) {
    return database.getEdge(edge, comparable);
  }

  public Comparable<?> getYoungerComparable() {
    return database.getYoungerComparable();
  }

  public List<Node> getNodes() {
    return database.getNodes();
  }

  public Set<StoredAttributes> getNodeAttributes(Node node) {
    return database.getNodeAttributes(node);
  }

  public Comparable<?> getFirstNodeComparable(Node node) {
    return database.getFirstNodeComparable(node);
  }

  public Comparable<?> getLastNodeComparable(Node node) {
    return database.getLastNodeComparable(node);
  }

  public List<Edge> getEdges() {
    return database.getEdges();
  }

  public Set<StoredAttributes> getEdgeAttributes(Edge edge) {
    return database.getEdgeAttributes(edge);
  }

  public Comparable<?> getFirstEdgeComparable(Edge edge) {
    return database.getFirstEdgeComparable(edge);
  }

  public Comparable<?> getLastEdgeComparable(Edge edge) {
    return database.getLastEdgeComparable(edge);
  }


  public List<JHistogram.JHistogramData> getStatisticalData() {
    return database.getStatisticalData();
  }
}
