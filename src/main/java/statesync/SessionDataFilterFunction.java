package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Holds only source; each value is passed with it to SessionDataLoader.applyFilter.
 */
public final class SessionDataFilterFunction implements Function {
    public final l_2 source;

    public SessionDataFilterFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return SessionDataLoader.applyFilter(source, value);
    }
}
