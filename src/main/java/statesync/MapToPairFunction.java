package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Each value and source go to mapToPairBridge, whose result is returned as is.
 */
public final class MapToPairFunction implements Function {
    public final l_2 source;

    public MapToPairFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return StateSyncEngine.mapToPairBridge(source, value);
    }
}
