/*
 * Lets an RxJava Consumer slot call RxUtils.consumeValue with the Function1 captured at
 * construction and each value it receives.
 */
package app.rx.handlers;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Consumer proxy for {@link RxUtils#consumeValue}.
 */
public final class RxUtilsConsumer implements Consumer {
    public final Function1 target;

    public RxUtilsConsumer(Function1 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        RxUtils.consumeValue(target, value);
    }
}
