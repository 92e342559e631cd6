package gephi.model;

/**
 * Text display settings of a workspace. A duplicated workspace gets its own copy.
 */
public class TextConfigViewModel implements Cloneable {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
