/*
 * Adapts a Kotlin function to an RxJava Consumer by passing each value to IndexViewModel's chart
 * forwarding helper.
 */
package app.index;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;

public final class ChartConsumer implements Consumer {
    public final Function1 target;

    public ChartConsumer(Function1 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        IndexViewModel.acceptChartForward(target, value);
    }
}
