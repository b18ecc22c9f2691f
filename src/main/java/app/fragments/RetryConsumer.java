/*
 * Rx Consumer that passes each emitted value, together with the stored presenter, to
 * ScreenActions.consumeRetry.
 */
package app.fragments;

import callbacks.Callback;

import io.reactivex.functions.Consumer;

public final class RetryConsumer implements Consumer {
    public final Callback presenter;

    public RetryConsumer(Callback callback) {
        this.presenter = callback;
    }

    @Override
    public final void accept(Object obj) {
        ScreenActions.consumeRetry(this.presenter, obj);
    }
}
