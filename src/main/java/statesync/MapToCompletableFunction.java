package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Holds only source; each value is passed with it to mapToCompletableBridge.
 */
public final class MapToCompletableFunction implements Function {
    public final l_2 source;

    public MapToCompletableFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return StateSyncEngine.mapToCompletableBridge(source, value);
    }
}
