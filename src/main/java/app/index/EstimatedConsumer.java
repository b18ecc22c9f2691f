/*
 * Adapts a Kotlin function to an RxJava Consumer by passing each value to IndexViewModel's
 * estimated-value forwarding helper.
 */
package app.index;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;

public final class EstimatedConsumer implements Consumer {
    public final Function1 target;

    public EstimatedConsumer(Function1 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        IndexViewModel.acceptEstimatedForward(target, value);
    }
}
