/*
 * RxJava Function that maps each item via PropertyEnricher.invokeAsObservable, passing along the
 * Kotlin function captured at construction.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//PropertySourceMapper
public final class PropertySourceMapper implements Function {
    public final Function1 function;

    public PropertySourceMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return PropertyEnricher.invokeAsObservable(function, obj);
    }
}
