package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Holds only source; each value is passed with it to QueryStatesObservable.applyMapper.
 */
public final class QueryStatesMapFunction implements Function {
    public final l_2 source;

    public QueryStatesMapFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return QueryStatesObservable.applyMapper(source, value);
    }
}
