package gephi.controller;

/**
 * Lays out the docked views.
 */
public interface ViewController {
}
