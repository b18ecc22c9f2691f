/*
 * Function adapter mapping each item through PersistenceMappers.mapQuery with the Kotlin function
 * captured at construction.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//QueryMapper
public final class QueryMapper implements Function {
    public final Function1 function;

    public QueryMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return PersistenceMappers.mapQuery(function, obj);
    }
}
