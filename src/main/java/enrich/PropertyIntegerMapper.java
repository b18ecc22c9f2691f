/*
 * Function adapter whose mapped value is what PropertyEnricher.invokeAsInteger returns for the
 * captured function and each item.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//PropertyIntegerMapper
public final class PropertyIntegerMapper implements Function {
    public final Function1 function;

    public PropertyIntegerMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return PropertyEnricher.invokeAsInteger(function, obj);
    }
}
