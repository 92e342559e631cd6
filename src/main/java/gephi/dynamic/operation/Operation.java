/*
 * Holds a change's target object and its ADD, UPDATE or DELETE type; subclasses set the type,
 * while the base constructors leave it null.
 */
package gephi.dynamic.operation;

public class Operation {

  protected Type type;
  protected Object object;

  public enum Type {ADD, UPDATE, DELETE}




  public Operation() {
    this.object = null;
    this.type = null;
  }

  public Operation(Object object) {
    this.object = object;
    this.type = null;
  }

  /**
   * @return The object previously set
   */
  public Object getObject() {

    return object;
  }

  public Type getType() {
    return type;
  }


}
