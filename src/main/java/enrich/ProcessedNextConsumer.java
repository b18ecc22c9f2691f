/*
 * Consumer adapter that passes each received item, with the captured Kotlin function, to
 * ProcessedEventsSubscriber.onNext.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

//ProcessedNextConsumer
public final class ProcessedNextConsumer implements Consumer {
    public final Function1 function;

    public ProcessedNextConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        ProcessedEventsSubscriber.onNext(function, obj);
    }
}
