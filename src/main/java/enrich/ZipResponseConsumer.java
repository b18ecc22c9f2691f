/*
 * Consumer adapter that passes each received item and the captured Kotlin function to
 * EventPublisher.LoadAndPublish.PublishUnsent.PublishBatch.ZipEventsWithResponses.acceptConsumer.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

//ZipResponseConsumer
public final class ZipResponseConsumer implements Consumer {
    public final Function1 function;

    public ZipResponseConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        EventPublisher.LoadAndPublish.PublishUnsent.PublishBatch.ZipEventsWithResponses.acceptConsumer(function, obj);
    }
}
