/*
 * RxJava Function that maps each item through PropertyEnricher.invokeAsMap using the Kotlin
 * function captured at construction.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//PropertyMapMapper
public final class PropertyMapMapper implements Function {
    public final Function1 function;

    public PropertyMapMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return PropertyEnricher.invokeAsMap(function, obj);
    }
}
