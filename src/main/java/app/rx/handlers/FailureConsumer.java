/*
 * Lets an RxJava Consumer slot call RxHandlers.onFailure with the Function1 captured at
 * construction and each value it receives.
 */
package app.rx.handlers;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Consumer proxy for {@link RxHandlers#onFailure}.
 */
public final class FailureConsumer implements Consumer {
    public final Function1 target;

    public FailureConsumer(Function1 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        RxHandlers.onFailure(target, value);
    }
}
