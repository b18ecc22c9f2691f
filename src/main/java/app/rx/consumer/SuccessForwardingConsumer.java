package app.rx.consumer;

import io.reactivex.functions.Consumer;

import lg.l_2;

/**
 * Consumer that passes its delegate and each value to VideoViewModel.acceptSuccessConsumer.
 */
public final class SuccessForwardingConsumer implements Consumer {
    public final l_2 delegate;

    public SuccessForwardingConsumer(final l_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void accept(final Object o) {
        VideoViewModel.acceptSuccessConsumer(this.delegate, o);
    }
}
