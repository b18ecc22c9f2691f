/*
 * Set that lets the garbage collector drop elements once nothing else references them.
 */
package app.util2;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Set whose elements are held weakly, backed by the keys of a WeakHashMap.
 */
public final class WeakSet<E> extends AbstractSet<E> implements Set<E> {
    public final WeakHashMap<E, Void> map = new WeakHashMap<>();

    public WeakSet() {
    }

    @Override
    public boolean add(E e) {
        // Duplicates are rejected with false. The map's value is always null; only the keys
        // matter.
        if (this.map.containsKey(e)) {
            return false;
        }
        this.map.put(e, null);
        return true;
    }

    @Override
    public Iterator<E> iterator() {
        // Elements may disappear between calls once they are collected.
        return this.map.keySet().iterator();
    }

    @Override
    public int size() {
        return this.map.size();
    }
}
