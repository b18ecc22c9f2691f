/*
 * Consumer adapter that hands each item and the captured function to
 * SegmentEventProcessor.invokeUnitFunction.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

//SegmentConsumer
public final class SegmentConsumer implements Consumer {
    public final Function1 function;

    public SegmentConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        SegmentEventProcessor.invokeUnitFunction(function, obj);
    }
}
