/*
 * Function adapter whose mapped value comes from EventPublisher.applyToPublisher with the captured
 * Kotlin function.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//PublisherMapper
public final class PublisherMapper implements Function {
    public final Function1 function;

    public PublisherMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return EventPublisher.applyToPublisher(function, obj);
    }
}
