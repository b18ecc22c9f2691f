/*
 * RxJava Function that maps each item through
 * EventPublisher.LoadAndPublish.PublishUnsent.PublishBatch.applyToObservable with the captured
 * function and returns that call's result.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//BatchObservableMapper
public final class BatchObservableMapper implements Function {
    public final Function1 function;

    public BatchObservableMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return EventPublisher.LoadAndPublish.PublishUnsent.PublishBatch.applyToObservable(function, obj);
    }
}
