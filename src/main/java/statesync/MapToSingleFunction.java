package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Each applied value and source go to mapToSingleBridge; its result is returned.
 */
public final class MapToSingleFunction implements Function {
    public final l_2 source;

    public MapToSingleFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return StateSyncEngine.mapToSingleBridge(source, value);
    }
}
