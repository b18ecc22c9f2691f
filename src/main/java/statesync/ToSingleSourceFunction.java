package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Holds only source; each value is passed with it to toSingleSourceBridge.
 */
public final class ToSingleSourceFunction implements Function {
    public final l_2 source;

    public ToSingleSourceFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return StateSyncEngine.toSingleSourceBridge(source, value);
    }
}
