/*
 * Operation whose type is preset to DELETE, carrying the given object.
 */
package gephi.dynamic.operation;

public class Delete extends Operation {

    public Delete(Object object) {
        this.object = object;
        this.type = Type.DELETE;
    }
}
