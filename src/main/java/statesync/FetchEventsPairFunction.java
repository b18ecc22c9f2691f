package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Each value and source go to FetchEventsFunction.mapPair; its result is returned.
 */
public final class FetchEventsPairFunction implements Function {
    public final l_2 source;

    public FetchEventsPairFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return FetchEventsFunction.mapPair(source, value);
    }
}
