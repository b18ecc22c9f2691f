package app.rx.handlers;

import io.reactivex.functions.Consumer;

import lg.l_2;

/**
 * Consumer proxy for {@link RxUtils#consumeValue}.
 */
public final class RxUtilsConsumer implements Consumer {
    public final l_2 target;

    public RxUtilsConsumer(l_2 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // Holds no state but target; every value is passed with it.
        RxUtils.consumeValue(target, value);
    }
}
