/*
 * RxJava Function mapping each item through PersistenceMappers.PersistenceUpdate.applyUpdate with
 * the Kotlin function captured at construction.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//UpdateApplyMapper
public final class UpdateApplyMapper implements Function {
    public final Function1 function;

    public UpdateApplyMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return PersistenceMappers.PersistenceUpdate.applyUpdate(function, obj);
    }
}
