/*
 * Holds one mutable value of type V, which callers can replace or clear back to null.
 */
package app.viewmodel;

public abstract class ValueHolder<V> {

    public V value;

    public void setValue(V value) {
        this.value = value;
    }

    public void clear() {
        value = null;
    }
}
