/*
 * Rx Consumer that passes each emitted value, together with the stored presenter, to
 * ScreenActions.consumeCancel.
 */
package app.fragments;

import callbacks.Callback;

import io.reactivex.functions.Consumer;

public final class CancelConsumer implements Consumer {
    public final Callback presenter;

    public CancelConsumer(Callback callback) {
        this.presenter = callback;
    }

    @Override
    public final void accept(Object obj) {
        ScreenActions.consumeCancel(this.presenter, obj);
    }
}
