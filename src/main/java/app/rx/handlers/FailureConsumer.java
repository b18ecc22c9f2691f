package app.rx.handlers;

import io.reactivex.functions.Consumer;

import lg.l_2;

/**
 * Consumer proxy for {@link RxHandlers#onFailure}.
 */
public final class FailureConsumer implements Consumer {
    public final l_2 target;

    public FailureConsumer(l_2 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // Holds no state but target; every failure value is passed with it.
        RxHandlers.onFailure(target, value);
    }
}
