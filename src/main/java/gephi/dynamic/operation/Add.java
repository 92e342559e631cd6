/*
 * Operation whose type is preset to ADD, carrying the given object.
 */
package gephi.dynamic.operation;

public class Add extends Operation {

    public Add(Object object) {
        this.object = object;
        this.type = Type.ADD;
    }
}
