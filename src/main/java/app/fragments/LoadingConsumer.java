/*
 * Rx Consumer that passes each emitted value, together with the stored presenter, to
 * ScreenActions.consumeLoading.
 */
package app.fragments;

import callbacks.Callback;

import io.reactivex.functions.Consumer;

public final class LoadingConsumer implements Consumer {
    public final Callback presenter;

    public LoadingConsumer(Callback callback) {
        this.presenter = callback;
    }

    @Override
    public final void accept(Object obj) {
        ScreenActions.consumeLoading(this.presenter, obj);
    }
}
