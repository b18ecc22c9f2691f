package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Holds only source; each value is passed with it to PollIntervalFunction.mapToObservableSource.
 */
public final class PollIntervalSourceFunction implements Function {
    public final l_2 source;

    public PollIntervalSourceFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return PollIntervalFunction.mapToObservableSource(source, value);
    }
}
