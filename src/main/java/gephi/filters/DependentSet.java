package gephi.filters;

/**
 * Marks a node set whose content depends on an attribute column.
 */
public interface DependentSet {
}
