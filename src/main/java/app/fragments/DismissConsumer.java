/*
 * Rx Consumer that passes each emitted value, together with the stored presenter, to
 * ScreenActions.consumeDismiss.
 */
package app.fragments;

import callbacks.Callback;

import io.reactivex.functions.Consumer;

public final class DismissConsumer implements Consumer {
    public final Callback presenter;

    public DismissConsumer(Callback callback) {
        this.presenter = callback;
    }

    @Override
    public final void accept(Object obj) {
        ScreenActions.consumeDismiss(this.presenter, obj);
    }
}
