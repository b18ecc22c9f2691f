/*
 * Function adapter that maps each item by calling
 * EventPublisher.LoadAndPublish.PublishUnsent.applyToPublisher with the captured function,
 * returning that call's result.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//UnsentPublisherMapper
public final class UnsentPublisherMapper implements Function {
    public final Function1 function;

    public UnsentPublisherMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return EventPublisher.LoadAndPublish.PublishUnsent.applyToPublisher(function, obj);
    }
}
