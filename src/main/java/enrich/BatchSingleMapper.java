/*
 * Function adapter whose mapped value is what
 * EventPublisher.LoadAndPublish.PublishUnsent.PublishBatch.applyToSingle returns for the captured
 * function and item.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//BatchSingleMapper
public final class BatchSingleMapper implements Function {
    public final Function1 function;

    public BatchSingleMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return EventPublisher.LoadAndPublish.PublishUnsent.PublishBatch.applyToSingle(function, obj);
    }
}
