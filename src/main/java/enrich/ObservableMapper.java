/*
 * RxJava Function that maps each item via EventPublisher.applyToObservable, using the Kotlin
 * function captured at construction.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//ObservableMapper
public final class ObservableMapper implements Function {
    public final Function1 function;

    public ObservableMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return EventPublisher.applyToObservable(function, obj);
    }
}
