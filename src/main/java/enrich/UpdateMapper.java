/*
 * Function adapter whose mapped value is what PersistenceMappers.mapUpdate returns for the
 * captured function and item.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//UpdateMapper
public final class UpdateMapper implements Function {
    public final Function1 function;

    public UpdateMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return PersistenceMappers.mapUpdate(function, obj);
    }
}
