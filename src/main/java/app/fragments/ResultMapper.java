/*
 * Rx Function that maps each value by passing it, with the stored presenter, to
 * ScreenActions.mapQuoteResult and returning its result.
 */
package app.fragments;

import callbacks.Callback;

import io.reactivex.functions.Function;

public final class ResultMapper implements Function {
    public final Callback presenter;

    public ResultMapper(Callback callback) {
        this.presenter = callback;
    }

    @Override
    public final Object apply(Object obj) {
        return ScreenActions.mapQuoteResult(this.presenter, obj);
    }
}
