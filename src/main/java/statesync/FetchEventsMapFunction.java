package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Each value and source go to FetchEventsFunction.mapApply; its result is returned.
 */
public final class FetchEventsMapFunction implements Function {
    public final l_2 source;

    public FetchEventsMapFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return FetchEventsFunction.mapApply(source, value);
    }
}
