/*
 * Keeps the version history of one entry as StoredAttributes sorted by their comparable key,
 * together with a pending ADD or DELETE status. storeAttributes adds a version and sets the status
 * from whether the data is null. getAttributesByComparable then walks the sorted set to find the
 * newest version at or before a key.
 */
package gephi.dynamic.timeline.database.entry;

import gephi.dynamic.envelop.Entry;
import gephi.dynamic.timeline.database.entry.stored.StoredAttributes;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class MapEntry {

    protected SortedSet<StoredAttributes> dataHistory;
    Entry.Action status;

    public MapEntry() {
        dataHistory = new TreeSet<StoredAttributes>();
        setStatus(Entry.Action.ADD);
    }

    public int historySize(){
        return dataHistory.size();
    }

    public void storeAttributes(Comparable<?> comparable, Object attributes){
        //Null data marks a removal, pending as a delete
        if (attributes == null){
            status = Entry.Action.DELETE;
        }
        else{
            status = Entry.Action.ADD;
        }
        
        //Add history to list
        dataHistory.add(new StoredAttributes(comparable, attributes));
}

    public StoredAttributes getLastStoredAttributes(){
        // TreeSet.last throws NoSuchElementException when nothing has been stored yet.
        return dataHistory.last();
    }

    /**
     * Return closest (lesser or equal) parameter-data of a specified comparable
     */
    protected Object getAttributesByComparable(Comparable comparable){
        // A null key asks for the newest version, which also needs a non-empty history.
        if (comparable == null){
            return dataHistory.last().getAttributes();
        }
        //Return the closest smaller object
        Object closest = null;
        // For versions at 1, 5 and 9, key 6 stops at 9 and returns the data stored at 5, while key
        // 0 stops at once and returns null.
        for (StoredAttributes sh : dataHistory){
            //If greater then stop browsing
            if (comparable.compareTo(sh.getComparable()) < 0){
                break;
            }
            closest = sh.getAttributes();
        }
        return closest;
    }

    public Entry.Action getStatus() {
        return status;
    }

    public void setStatus(Entry.Action status) {
        this.status = status;
    }

    public Comparable<?> getFirstComparable(){
        if (dataHistory.size() < 1){
            return null;
        }
        return dataHistory.first().getComparable();
    }

    public Comparable<?> getLastComparable(){
        if (dataHistory.size() < 1){
            return null;
        }
        return dataHistory.last().getComparable();
    }

    public Set<StoredAttributes> getStoredAttributes() {
        return dataHistory;
    }
}
