/*
 * Adapts a Kotlin function to an RxJava Consumer by passing each value to IndexViewModel's trading
 * forwarding helper.
 */
package app.index;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;

public final class TradingConsumer implements Consumer {
    public final Function1 target;

    public TradingConsumer(Function1 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        IndexViewModel.acceptTradingForward(target, value);
    }
}
