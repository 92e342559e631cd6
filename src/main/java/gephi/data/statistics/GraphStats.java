package gephi.data.statistics;

/**
 * Statistics computed on the graph of a space.
 */
public class GraphStats {
}
