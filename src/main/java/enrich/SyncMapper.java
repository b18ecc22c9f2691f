/*
 * Function adapter returning what PersistenceMappers.mapSync yields for the captured function and
 * each item.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//SyncMapper
public final class SyncMapper implements Function {
    public final Function1 function;

    public SyncMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return PersistenceMappers.mapSync(function, obj);
    }
}
