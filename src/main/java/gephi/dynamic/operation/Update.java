/*
 * Operation whose type is preset to UPDATE, carrying the given object.
 */
package gephi.dynamic.operation;

public class Update extends Operation {

    public Update(Object object) {
        super();
        this.object = object;
        this.type = Type.UPDATE;
    }

}
