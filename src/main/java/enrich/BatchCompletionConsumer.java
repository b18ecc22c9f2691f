/*
 * RxJava Consumer holding one Kotlin function; for every item received it calls
 * EventPublisher.LoadAndPublish.PublishUnsent.PublishBatch.acceptCompletion with that function and
 * the item.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

//BatchCompletionConsumer
public final class BatchCompletionConsumer implements Consumer {
    public final Function1 function;

    public BatchCompletionConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        EventPublisher.LoadAndPublish.PublishUnsent.PublishBatch.acceptCompletion(function, obj);
    }
}
