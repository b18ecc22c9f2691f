/*
 * Captures five arguments so that ScheduledSyncInvoker.createSyncCompletable runs only when call
 * is invoked; call forwards them in constructor order and returns that result unchanged.
 */
package statesync;

import kotlin.Pair;
import com.welredor.android.engine.model.LookalikeData;

import java.util.Map;
import java.util.concurrent.Callable;

public final class LookalikeCallable implements Callable {
    public final StateSyncEngine engine;

    public final ScriptEngine store;

    public final Map attributes;

    public final LookalikeData lookalike;

    public final Pair request;

    /**
     * Arguments are stored exactly as given with no checks, so a null reaches
     * createSyncCompletable only once call runs.
     */
    public LookalikeCallable(StateSyncEngine engine, ScriptEngine store, Map attributes, LookalikeData lookalike, Pair request) {
        this.engine = engine;
        this.store = store;
        this.attributes = attributes;
        this.lookalike = lookalike;
        this.request = request;
    }

    @Override
    public final Object call() {
        return ScheduledSyncInvoker.createSyncCompletable(engine, store, attributes, lookalike, request);
    }
}
