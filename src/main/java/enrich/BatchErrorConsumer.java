/*
 * Consumer adapter that hands each received item and its captured Kotlin function to the
 * acceptError method of EventPublisher.LoadAndPublish.PublishUnsent.PublishBatch.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

//BatchErrorConsumer
public final class BatchErrorConsumer implements Consumer {
    public final Function1 function;

    public BatchErrorConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        EventPublisher.LoadAndPublish.PublishUnsent.PublishBatch.acceptError(function, obj);
    }
}
