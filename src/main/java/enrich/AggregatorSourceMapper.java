/*
 * RxJava Function adapter that maps each item by delegating to EventAggregatorImpl.flatMapSource
 * with the captured Kotlin function, returning that method's result unchanged.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//AggregatorSourceMapper
public final class AggregatorSourceMapper implements Function {
    public final Function1 function;

    public AggregatorSourceMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return EventAggregatorImpl.flatMapSource(function, obj);
    }
}
