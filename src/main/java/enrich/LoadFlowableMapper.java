/*
 * RxJava Function that maps each item by calling EventPublisher.LoadAndPublish.applyToFlowable
 * with the captured Kotlin function.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//LoadFlowableMapper
public final class LoadFlowableMapper implements Function {
    public final Function1 function;

    public LoadFlowableMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return EventPublisher.LoadAndPublish.applyToFlowable(function, obj);
    }
}
