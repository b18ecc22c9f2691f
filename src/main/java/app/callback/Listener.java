/*
 * Callback interface whose single method, onEvent, takes no arguments and returns nothing.
 */
package app.callback;

public interface Listener {
    public void onEvent();
}
