/*
 * RxJava Function mapping each item through PersistenceMappers.PersistenceSync.applySync with the
 * Kotlin function captured at construction.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//SyncApplyMapper
public final class SyncApplyMapper implements Function {
    public final Function1 function;

    public SyncApplyMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return PersistenceMappers.PersistenceSync.applySync(function, obj);
    }
}
