/*
 * Rx Consumer that passes each emitted value, together with the stored presenter, to
 * ScreenActions.consumeShow.
 */
package app.fragments;

import callbacks.Callback;

import io.reactivex.functions.Consumer;

public final class ShowConsumer implements Consumer {
    public final Callback presenter;

    public ShowConsumer(Callback callback) {
        this.presenter = callback;
    }

    @Override
    public final void accept(Object obj) {
        ScreenActions.consumeShow(this.presenter, obj);
    }
}
