package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Holds only source; each value goes with it to StateSyncFunction.applyFilter.
 */
public final class StateSyncFilterFunction implements Function {
    public final l_2 source;

    public StateSyncFilterFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return StateSyncFunction.applyFilter(source, value);
    }
}
