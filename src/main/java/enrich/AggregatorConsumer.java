/*
 * RxJava Consumer adapter: each item it receives is passed, together with the Kotlin function
 * captured at construction, to EventAggregatorImpl.onNextConsumer.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

//AggregatorConsumer
public final class AggregatorConsumer implements Consumer {
    public final Function1 function;

    public AggregatorConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        EventAggregatorImpl.onNextConsumer(function, obj);
    }
}
