/*
 * Pairs a comparable key with an attribute payload, and orders instances by the key alone so they
 * can sit in a sorted set.
 */
package gephi.dynamic.timeline.database.entry.stored;

public class StoredAttributes implements Comparable<Object> {

    protected Comparable<?> comparable;
    protected Object attributes;

    public StoredAttributes(){
        this.comparable = null;
    }

    public StoredAttributes(Comparable<?> comparable, Object attributes){
        this.comparable = comparable;
        this.attributes = attributes;
    }

    public Comparable<?> getComparable() {
        return comparable;
    }

    public void setDate(Comparable<?> comparable) {
        this.comparable = comparable;
    }

    public Object getAttributes() {
        return attributes;
    }

    public void setAttributes(Object attributes) {
        this.attributes = attributes;
    }

    @Override
    public int compareTo(Object o) {
        // The cast needs the argument to be a StoredAttributes whose key this key can compare
        // with, and a null key on this side throws NullPointerException.
        return ((Comparable)this.comparable).compareTo(((StoredAttributes)o).getComparable());
    }

}
