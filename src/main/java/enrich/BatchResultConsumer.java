/*
 * Consumer adapter that forwards each item, with the captured Kotlin function, to
 * EventPublisher.LoadAndPublish.PublishUnsent.PublishBatch.acceptResult.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

//BatchResultConsumer
public final class BatchResultConsumer implements Consumer {
    public final Function1 function;

    public BatchResultConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        EventPublisher.LoadAndPublish.PublishUnsent.PublishBatch.acceptResult(function, obj);
    }
}
