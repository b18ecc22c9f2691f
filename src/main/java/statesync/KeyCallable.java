/*
 * Captures an engine and a key so that StateSyncEngine.findCurrentQueryStateBridge runs only when
 * call is invoked, not when the object is built.
 */
package statesync;

import java.util.concurrent.Callable;

public final class KeyCallable implements Callable {
    public final StateSyncEngine engine;

    public final String key;

    public KeyCallable(StateSyncEngine engine, String key) {
        this.engine = engine;
        this.key = key;
    }

    @Override
    public final Object call() {
        return StateSyncEngine.findCurrentQueryStateBridge(engine, key);
    }
}
