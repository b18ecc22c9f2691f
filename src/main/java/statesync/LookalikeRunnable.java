/*
 * RxJava Action whose run passes the captured store and engine to
 * ScheduledSyncInvoker.runCloseAndReset; an IOException from it leaves run uncaught.
 */
package statesync;

import io.reactivex.functions.Action;

import java.io.IOException;

public final class LookalikeRunnable implements Action {
    public final ScriptEngine store;

    public final StateSyncEngine engine;

    public LookalikeRunnable(ScriptEngine store, StateSyncEngine engine) {
        this.store = store;
        this.engine = engine;
    }

    @Override
    public final void run() throws IOException {
        ScheduledSyncInvoker.runCloseAndReset(store, engine);
    }
}
