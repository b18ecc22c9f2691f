package app.rx.handlers;

import io.reactivex.functions.Consumer;

import lg.l_2;

/**
 * Consumer proxy for {@link RxHandlers#onSuccess}.
 */
public final class SuccessConsumer implements Consumer {
    public final l_2 target;

    public SuccessConsumer(l_2 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // Holds no state but target; every success value is passed with it.
        RxHandlers.onSuccess(target, value);
    }
}
