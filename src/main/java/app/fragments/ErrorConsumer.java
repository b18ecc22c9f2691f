/*
 * Rx Consumer that passes each emitted value, together with the stored presenter, to
 * ScreenActions.consumeTrading.
 */
package app.fragments;

import callbacks.Callback;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public final Callback presenter;

    public ErrorConsumer(Callback callback) {
        this.presenter = callback;
    }

    @Override
    public final void accept(Object obj) {
        ScreenActions.consumeTrading(this.presenter, obj);
    }
}
