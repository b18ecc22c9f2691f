/*
 * Function adapter returning, for each item, the result of
 * EventPublisher.LoadAndPublish.applyToPair with the captured Kotlin function.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//LoadPairMapper
public final class LoadPairMapper implements Function {
    public final Function1 function;

    public LoadPairMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return EventPublisher.LoadAndPublish.applyToPair(function, obj);
    }
}
