package gephi.dynamic.envelop;

/**
 * Declares no fields or methods. Each EdgeEntry holds one next to its Edge.
 */
public class EdgeAttributes {

}
