/*
 * Keeps a history of stored attributes for each node and edge, in hash maps keyed by node id or
 * label and by edge id. commit turns a batch of operations into stores dated with the commit's
 * date, and a delete stores null attributes. Entries with a non-null status count as pending;
 * getEnvelop collects them into an envelop and resets their status. getEnvelopByComparable
 * rebuilds the graph at one comparable without touching status. Other methods return time bounds,
 * per-object histories and counts.
 */
package gephi.dynamic.timeline.database;

import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.dynamic.commit.Commit;
import gephi.dynamic.envelop.EdgeAttributes;
import gephi.dynamic.envelop.EdgeEntry;
import gephi.dynamic.envelop.Entry;
import gephi.dynamic.envelop.Envelop;
import gephi.dynamic.envelop.NodeAttributes;
import gephi.dynamic.envelop.NodeEntry;
import gephi.dynamic.operation.Operation;
import gephi.dynamic.timeline.Timeline;
import gephi.dynamic.timeline.database.entry.EdgeMapEntry;
import gephi.dynamic.timeline.database.entry.MapEntry;
import gephi.dynamic.timeline.database.entry.NodeMapEntry;
import gephi.dynamic.timeline.database.entry.stored.StoredAttributes;
import gephi.ui.component.JHistogram;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class Database {

  public enum Key {ID, LABEL}
  /**
   * Chooses how nodeKey builds map keys; edges are keyed by id in every mode.
   */
  private Key key = Key.ID;
  private final Timeline parentTimeline;
  /**
   * Maps the key produced by nodeKey to that node's history entry.
   */
  private final HashMap<Object, NodeMapEntry> nodeHistory;
  private final HashMap<Object, EdgeMapEntry> edgeHistory;
  
  
	public Database(Timeline parentTimeline){
		this.parentTimeline = parentTimeline;
		nodeHistory = new HashMap<Object, NodeMapEntry>();
		edgeHistory = new HashMap<Object, EdgeMapEntry>();
	}

  /**
   * Objects that are neither Node nor Edge are ignored. The new attributes, read from a node, are
   * stored at the commit date.
   */
  private void addOperation(Date date, Operation operation) {
	    // Add goes through setNode, so an object not yet known gets a new history entry, unlike
	    // updateOperation, which skips unknown objects.
	    if (operation.getObject() instanceof Node) {
	      NodeAttributes attributes = new NodeAttributes();
	      attributes.getFromNode((Node)operation.getObject());
	      setNode((Node)operation.getObject(), date, attributes);
	    }
	    else if (operation.getObject() instanceof Edge) {
	      // Edges receive an empty attribute set; nothing is read from the edge.
	      setEdge((Edge)operation.getObject(), date, new EdgeAttributes());
	    }
	  }

  public void clearHistory() {
    nodeHistory.clear();
    edgeHistory.clear();
  }

  public void clearPending() {
    // Only statuses are reset and stored history is kept, so pendingSize becomes zero while size
    // is unchanged.
    for (final NodeMapEntry e : nodeHistory.values()) {
      e.setStatus(null);
    }
    for (final EdgeMapEntry e : edgeHistory.values()) {
      e.setStatus(null);
    }
  }

  public Commit commit(String source, List<Operation> operations) {
    Commit commit = new Commit(source, operations);

    for (final Operation op : operations) {
      // Every operation must carry a type: a null type, as left by Operation's own constructors,
      // makes this enum switch throw NullPointerException. All operations in the batch share the
      // commit's date.
      switch (op.getType()) {
        case ADD:
          addOperation(commit.getDate(), op);
          break;

        case UPDATE:
          updateOperation(commit.getDate(), op);
          break;

        case DELETE:
          deleteOperation(commit.getDate(), op);
          break;
      }

    }


    return commit;
  }

  private void deleteOperation(Date date, Operation operation) {
    if (operation.getObject() instanceof Node) {

      Object k = nodeKey((Node)operation.getObject());
      if (nodeHistory.containsKey(k)) {
        // A delete keeps the entry and stores null attributes at this date; deleting an unknown
        // node does nothing.
        nodeHistory.get(k).storeAttributes(date, null);

      }

    }
    else if (operation.getObject() instanceof Edge) {
      Object k  = edgeKey((Edge)operation.getObject());

      if (edgeHistory.containsKey(k)) {
        edgeHistory.get(k).storeAttributes(date, null);

      }
    }
  }

  public synchronized Envelop getEnvelop() {
    LinkedList<NodeEntry> nodes = new LinkedList<NodeEntry>();
    LinkedList<EdgeEntry> edges = new LinkedList<EdgeEntry>();

    // nodes
    for (final NodeMapEntry mp : nodeHistory.values()) {
      // Pending entries are reported with their last stored attributes, whatever date those were
      // stored at.
      if (mp.getStatus() != null) {
        nodes.add(new NodeEntry(mp.getStatus(), mp.getNode(), (NodeAttributes)mp.getLastStoredAttributes().getAttributes()));
        // flush status
        mp.setStatus(null);
      }
    }

    // edges
    for (final EdgeMapEntry ep : edgeHistory.values()) {
      if (ep.getStatus() != null) {
        edges.add(new EdgeEntry(ep.getStatus(), ep.getEdge(), (EdgeAttributes)ep.getLastStoredAttributes().getAttributes()));
        // flush status
        ep.setStatus(null);
      }
    }

    // let's check if history contains something
    if ((nodes.size() + edges.size()) == 0) {
      // Null when nothing was pending, so callers must check pendingSize first or handle null.
      return null;
    }
    // create the envelop
    return new Envelop(parentTimeline.getParentWorkspace(), nodes, edges);
  }

  public Envelop getEnvelopByComparable(Comparable<?> comparable) {
    ArrayList<NodeEntry> nodes = new ArrayList<NodeEntry>();
    ArrayList<EdgeEntry> edges = new ArrayList<EdgeEntry>();

    // nodes
    for (final NodeMapEntry e : nodeHistory.values()) {
      // Every known node whose attributes at this comparable are non-null is sent as an ADD, so
      // the envelop lists everything present at that point as additions.
      NodeAttributes attributes = e.getNodeAttributesByComparable(comparable);
      if (attributes != null) {
        nodes.add(new NodeEntry(Entry.Action.ADD, e.getNode(), attributes));
      }
    }

    // edges
    for (final EdgeMapEntry e : edgeHistory.values()) {
      EdgeAttributes attributes = e.getEdgeAttributesByComparable(comparable);
      if (attributes != null) {
        edges.add(new EdgeEntry(Entry.Action.ADD, e.getEdge(), attributes));
      }
    }

    // create the envelop
    return new Envelop(parentTimeline.getParentWorkspace(), nodes, edges, true);
  }

  public Key getKey() {
    return key;
  }
  
  public Timeline getParentTimeline() {
    return parentTimeline;
  }

  
  /**
   * In LABEL mode, two nodes sharing a label map to one history entry; switching mode after
   * storing makes earlier entries unreachable through these lookups.
   */
  private Object nodeKey(Node node) {
    switch (key) {
      case LABEL:
        return node.getLabel();

      case ID:
      default:
        return node.getId();
    }
  }

  private Object edgeKey(Edge edge) {
    switch (key) {
      case ID:
      default:
        return edge.getId();
    }
  }

	/**
	 * Counts nodes and edges whose status is non-null, one per entry regardless of how many
	 * attribute sets it holds.
	 */
	public int pendingSize() {
		int i = 0;
		for (NodeMapEntry e: nodeHistory.values())
			if (e.getStatus() != null)
				i++;
		for (EdgeMapEntry e: edgeHistory.values()) 
			if (e.getStatus() != null)
				i++;
		return i;
	}

	public void setKey(Key key) {
		this.key = key;
	}

	/**
	 * @return Total number of nodes and edges attributes that have been stored in the database
	 */
	public int size() {
		// Sums every entry's historySize; for example, a node with 3 stored attribute sets and an
		// edge with 2 give 5.
		int size = 0;
		for (NodeMapEntry n: nodeHistory.values()) 
			size += n.historySize();
		for (EdgeMapEntry e: edgeHistory.values()) 
			size += e.historySize();
		
		return size;
	}

  /**
   * Only objects already in the history are updated, with a fresh attribute set, read from a node,
   * stored at the commit date.
   */
  private void updateOperation(Date date, Operation operation) {
    if (operation.getObject() instanceof Node) {
      Object k = nodeKey((Node)operation.getObject());
      if (nodeHistory.containsKey(k)) {
        // update the attributes
        NodeAttributes attributes = new NodeAttributes();
        // A fresh NodeAttributes is read from the node on each update, so the history keeps one
        // snapshot per update date.
        attributes.getFromNode((Node)operation.getObject());
        nodeHistory.get(k).storeAttributes(date, attributes);
      }

    }
    else if (operation.getObject() instanceof Edge) {
      Object k  = edgeKey((Edge)operation.getObject());

      if (edgeHistory.containsKey(k)) {
        // add the attributes
        EdgeAttributes attributes = new EdgeAttributes();
        edgeHistory.get(k).storeAttributes(date, attributes);
      }
    }
  }

  //Handle Graph Data
  public void setNode(Node node, Comparable<?> comp, NodeAttributes attributes) {
    Object k = nodeKey(node);
    // Creates the history entry the first time a key is seen; later calls with the same key append
    // to the existing entry, which keeps the Node object it was created with.
    if (!nodeHistory.containsKey(k)) {
      NodeMapEntry mapEntry = new NodeMapEntry(node);
      mapEntry.storeAttributes(comp, attributes);
      nodeHistory.put(k, mapEntry);
    }
    else {
      nodeHistory.get(k).storeAttributes(comp, attributes);
    }
  }

  public void setEdge(Edge edge, Comparable<?> comp, EdgeAttributes attributes) {
    Object k  = edgeKey(edge);
    if (!edgeHistory.containsKey(k)) {
      EdgeMapEntry mapEntry = new EdgeMapEntry(edge);
      mapEntry.storeAttributes(comp, attributes);
      edgeHistory.put(k, mapEntry);
    }
    else {
      edgeHistory.get(k).storeAttributes(comp, attributes);
    }
  }

  /**
   * Returns null for a node absent from the history; otherwise the entry decides which attributes
   * apply at that comparable.
   */
  public NodeAttributes getNode(Node node, Comparable<?> comparable) {
    // is node in database?
    if (nodeHistory.containsKey(nodeKey(node))) {

      return nodeHistory.get(nodeKey(node)).getNodeAttributesByComparable(comparable);

    }
    return null;
  }

  public EdgeAttributes getEdge(Edge edge, Comparable comparable) {

    if (edgeHistory.containsKey(edgeKey(edge))) {
      return edgeHistory.get(edgeKey(edge)).getEdgeAttributesByComparable(comparable);

    }
    return null;
  }


  
  /**
  * @return Comparable that correspond to the oldest MapEntry in the database.
  */
   public Comparable<?> getOlderComparable() {
     // Scans the first comparables of every node entry, then every edge entry, keeping the
     // smallest; with first comparables 5, 2 and 7 the result is 2, and it is null if both maps
     // are empty. On a tie, <= lets the later-visited value win. All comparables must be mutually
     // comparable, otherwise compareTo throws ClassCastException.
     Comparable<?> older = null;
     for (MapEntry e: nodeHistory.values()) {
    	 Comparable tested = e.getFirstComparable();
         if (older == null)
           older = tested;
         else if (tested.compareTo(older) <= 0) {
           older = tested;
         }
     }
     for (MapEntry e: edgeHistory.values()) {
    	 Comparable tested = e.getFirstComparable();
         if (older == null)
           older = tested;
         else if (tested.compareTo(older) <= 0) {
           older = tested;
         }
     }
     return older;
   }

   
   /**
   * @returns Comparable that correspond to the younger MapEntry in the database.
   */
   public Comparable<?> getYoungerComparable() {
	     // Mirrors getOlderComparable on last comparables, keeping the largest; values 5, 2 and 7
	     // give 7.
	     Comparable<?> younger = null;
	     for (MapEntry e: nodeHistory.values()) {
	    	 Comparable tested = e.getLastComparable();
	         if (younger == null)
	           younger = tested;
	         else if (tested.compareTo(younger) >= 0) {
	           younger = tested;
	         }
	     }
	     for (MapEntry e: edgeHistory.values()) {
	    	 Comparable tested = e.getLastComparable();
	         if (younger == null)
	           younger = tested;
	         else if (tested.compareTo(younger) >= 0) {
	           younger = tested;
	         }
	     }
	     return younger;
   }

  public Comparable<?> getFirstNodeComparable(Node node) {
      if (!nodeHistory.containsKey(nodeKey(node)))
          return null;
       
      MapEntry e = nodeHistory.get(nodeKey(node));
      
      return e.getFirstComparable();
   }
   
   public Comparable<?> getLastNodeComparable(Node node) {
       if (!nodeHistory.containsKey(nodeKey(node)))
           return null;
        
       MapEntry e = nodeHistory.get(nodeKey(node));
       // With one stored attribute set or none the result is null, so a last comparable is
       // reported only when two or more sets are stored.
       if (e.getStoredAttributes().size() <= 1)
           return null;
       return e.getLastComparable();
   }

   public Comparable<?> getFirstEdgeComparable(Edge edge) {
       if (!edgeHistory.containsKey(edgeKey(edge)))
           return null;
        
       MapEntry e = edgeHistory.get(edgeKey(edge));
       return e.getFirstComparable();
   }
   
   public Comparable<?> getLastEdgeComparable(Edge edge) {
       if (!edgeHistory.containsKey(edgeKey(edge)))
           return null;
        
       MapEntry e = edgeHistory.get(edgeKey(edge));
       // Same rule as for nodes: null unless at least two attribute sets are stored.
       if (e.getStoredAttributes().size() <= 1)
           return null;
       return e.getLastComparable();
   }
   
 
   /**
    * 
   * @return A List of all Nodes in the Database.
   */
  public List<Node> getNodes() {
	     List<Node> nodes = new ArrayList<Node>();
	     for (NodeMapEntry e: nodeHistory.values()) {
	         nodes.add(e.getNode());
	     }
	     // An empty history yields null, not an empty list, so callers must check for null.
	     if(nodes.size() < 1)
	      return null;
	     
		 return nodes;
	}
   
  /**
  * 
    * @return A List of all Eges in the Database.
    */
   public List<Edge> getEdges() {
	     List<Edge> edges = new ArrayList<Edge>();
	     for (EdgeMapEntry e: edgeHistory.values()) {
	         edges.add(e.getEdge());
	     }
	     // Same null-on-empty rule as getNodes.
	     if(edges.size() < 1)
	      return null;
	     
		 return edges;
	}
   
  public Set<StoredAttributes> getNodeAttributes(Node node) {
        // An unknown node gives null rather than an empty set.
        if (!nodeHistory.containsKey(nodeKey(node)))
            return null;
         
        MapEntry e = nodeHistory.get(nodeKey(node));
        return e.getStoredAttributes();
	}
   
   public Set<StoredAttributes> getEdgeAttributes(Edge edge) {
        if (!edgeHistory.containsKey(edgeKey(edge)))
            return null;
         
        MapEntry e = edgeHistory.get(edgeKey(edge));
        return e.getStoredAttributes();
	}

   public List<JHistogram.JHistogramData> getStatisticalData() {
       Comparable<?> c1 = getOlderComparable();
       getYoungerComparable();
       List<JHistogram.JHistogramData> histoData = new ArrayList<JHistogram.JHistogramData>();
       
       // The scan runs only when the oldest comparable's class is exactly Date, since getClass is
       // compared with equals and a subclass would not match.
       if (c1 != null && c1.getClass().equals(Date.class)) {
    	   for (MapEntry e: nodeHistory.values()){
    		   for (StoredAttributes a: e.getStoredAttributes()){
    			   Date comparable = (Date) a.getComparable();
    			   
    		   }
    	   }
       }
       return histoData;
   }

}
