package gephi.model;

/**
 * Display settings of a space's graph. Every new space takes the graph controller's default one.
 */
public class GraphConfig {
}
