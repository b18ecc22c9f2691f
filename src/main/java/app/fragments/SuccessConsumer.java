/*
 * Rx Consumer that passes each emitted value, together with the stored presenter, to
 * ScreenActions.consumeSuccess.
 */
package app.fragments;

import callbacks.Callback;

import io.reactivex.functions.Consumer;

public final class SuccessConsumer implements Consumer {
    public final Callback presenter;

    public SuccessConsumer(Callback callback) {
        this.presenter = callback;
    }

    @Override
    public final void accept(Object obj) {
        ScreenActions.consumeSuccess(this.presenter, obj);
    }
}
