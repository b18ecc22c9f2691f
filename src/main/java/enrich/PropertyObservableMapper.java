/*
 * Function adapter delegating each mapping to PropertyEnricher.invokeAsObservableG with the
 * captured Kotlin function, and returning that method's result.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//PropertyObservableMapper
public final class PropertyObservableMapper implements Function {
    public final Function1 function;

    public PropertyObservableMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return PropertyEnricher.invokeAsObservableG(function, obj);
    }
}
