/*
 * RxJava Consumer that passes each received value, along with its stored Kotlin function, to
 * IndexViewModel's chart-preview forwarder.
 */
package app.index;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;

public final class ChartPreviewConsumer implements Consumer {
    public final Function1 target;

    public ChartPreviewConsumer(Function1 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        IndexViewModel.acceptChartPreviewForward(target, value);
    }
}
