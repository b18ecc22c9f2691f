/*
 * Rx Function that maps each value by passing it, with the stored presenter, to
 * ScreenActions.EstimatedItemMapper.applyMapper and returning its result.
 */
package app.fragments;

import callbacks.Callback;

import io.reactivex.functions.Function;

public final class NestedResultMapper implements Function {
    public final Callback presenter;

    public NestedResultMapper(Callback callback) {
        this.presenter = callback;
    }

    @Override
    public final Object apply(Object obj) {
        return ScreenActions.EstimatedItemMapper.applyMapper(this.presenter, obj);
    }
}
