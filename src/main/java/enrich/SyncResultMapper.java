/*
 * RxJava Function whose mapped value is what PersistenceMappers.PersistenceSync.applySyncResult
 * returns for the captured function and item.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//SyncResultMapper
public final class SyncResultMapper implements Function {
    public final Function1 function;

    public SyncResultMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return PersistenceMappers.PersistenceSync.applySyncResult(function, obj);
    }
}
