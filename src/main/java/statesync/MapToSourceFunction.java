package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Holds only source; each value is passed with it to mapToSourceBridge.
 */
public final class MapToSourceFunction implements Function {
    public final l_2 source;

    public MapToSourceFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return StateSyncEngine.mapToSourceBridge(source, value);
    }
}
