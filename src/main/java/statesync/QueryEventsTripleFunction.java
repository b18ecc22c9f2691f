/*
 * Adapts a Kotlin Function1 to an RxJava Function whose apply returns what
 * QueryEventsMapper.mapToTripleBridge yields for the stored function and value.
 */
package statesync;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class QueryEventsTripleFunction implements Function {
    public final Function1 source;

    public QueryEventsTripleFunction(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return QueryEventsMapper.mapToTripleBridge(source, value);
    }
}
