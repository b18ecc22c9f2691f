/*
 * Function adapter returning, for each item, the result of PropertyEnricher.invokeAsObservableH
 * with the captured Kotlin function.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//PropertyResultMapper
public final class PropertyResultMapper implements Function {
    public final Function1 function;

    public PropertyResultMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return PropertyEnricher.invokeAsObservableH(function, obj);
    }
}
