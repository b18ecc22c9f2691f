package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Forwards to QueryEventsMapper rather than the engine; source travels with every value.
 */
public final class QueryEventsTripleFunction implements Function {
    public final l_2 source;

    public QueryEventsTripleFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return QueryEventsMapper.mapToTripleBridge(source, value);
    }
}
