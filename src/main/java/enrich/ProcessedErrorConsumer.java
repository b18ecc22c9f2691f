/*
 * Consumer adapter that passes each received item, with the captured Kotlin function, to
 * ProcessedEventsSubscriber.onError.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

//ProcessedErrorConsumer
public final class ProcessedErrorConsumer implements Consumer {
    public final Function1 function;

    public ProcessedErrorConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        ProcessedEventsSubscriber.onError(function, obj);
    }
}
