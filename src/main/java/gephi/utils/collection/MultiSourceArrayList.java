/*
 * Presents several lists as one list without copying them: size, get, indexOf and iteration walk
 * the sources in the order they were added. A position is mapped to a source by subtracting each
 * earlier source's size. Sources are matched by identity, and array conversion concatenates them
 * into a fresh snapshot.
 */
package gephi.utils.collection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A list whose contents are the concatenation of its source lists, read live: a group space's node
 * and edge lists follow its children's lists. Adding goes to the first source, removing and
 * clearing reach every source.
 */
public class MultiSourceArrayList<T> extends ArrayList<T> {

    private static final long serialVersionUID = 1L;
    /**
     * The order of sources fixes the order of elements, and each is held by reference, so changes
     * to a source show at once.
     */
    private List<List<T>> sources = new ArrayList<List<T>>();

    public void addSource(List<T> source) {
        sources.add(source);
    }

    /**
     * Drops the source itself, not a list equal to it: two empty children are equal lists.
     */
    public void removeSource(List<T> source) {
        // Only the first identical entry goes, so a source added twice is still held once.
        for (int i = 0; i < sources.size(); i++) {
            if (sources.get(i) == source) {
                sources.remove(i);
                return;
            }
        }
    }

    public boolean hasSource(List<T> source) {
        for (List<T> s : sources) {
            if (s == source) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int size() {
        // Recomputed on every call by summing the sources' sizes.
        int size = 0;
        for (List<T> s : sources) {
            size += s.size();
        }
        return size;
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public T get(int index) {
        // With sources of sizes 3 and 2, get(4) skips the first (4 is not below 3) and leaves i at
        // 1, so it returns element 1 of the second source.
        int i = index;
        for (List<T> s : sources) {
            if (i < s.size()) {
                return s.get(i);
            }
            i -= s.size();
        }
        throw new IndexOutOfBoundsException("Index: " + index);
    }

    @Override
    public int indexOf(Object o) {
        int offset = 0;
        for (List<T> s : sources) {
            int i = s.indexOf(o);
            if (i >= 0) {
                return offset + i;
            }
            offset += s.size();
        }
        return -1;
    }

    @Override
    public boolean contains(Object o) {
        return indexOf(o) >= 0;
    }

    @Override
    public boolean add(T e) {
        // With no source added, sources.get(0) throws IndexOutOfBoundsException.
        return sources.get(0).add(e);
    }

    @Override
    public boolean remove(Object o) {
        // Stops at the first source that removes o, so an equal element in a later source stays.
        for (List<T> s : sources) {
            if (s.remove(o)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clear() {
        for (List<T> s : sources) {
            s.clear();
        }
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {

            private Iterator<List<T>> sourceItr = sources.iterator();
            private Iterator<T> itr;

            @Override
            public boolean hasNext() {
                // Skips empty sources until one has an element or none remain; repeated calls do
                // not advance, so next() can rely on it.
                while ((itr == null || !itr.hasNext()) && sourceItr.hasNext()) {
                    itr = sourceItr.next().iterator();
                }
                return itr != null && itr.hasNext();
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return itr.next();
            }
        };
    }

    @Override
    public Object[] toArray() {
        return copy().toArray();
    }

    @Override
    public <E> E[] toArray(E[] a) {
        return copy().toArray(a);
    }

    /**
     * Taken fresh on each call, so the returned array is a snapshot.
     */
    private List<T> copy() {
        List<T> all = new ArrayList<T>();
        for (List<T> s : sources) {
            all.addAll(s);
        }
        return all;
    }
}
