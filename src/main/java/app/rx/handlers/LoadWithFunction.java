/*
 * Maps each item by passing it, with the captured Function1, to RxHandlers.Mapper.Loader.loadWith,
 * and returns that call's result unchanged.
 */
package app.rx.handlers;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Mapper proxy for {@link RxHandlers.Mapper.Loader#loadWith}.
 */
public final class LoadWithFunction implements Function {
    public final Function1 target;

    public LoadWithFunction(Function1 target) {
        this.target = target;
    }

    @Override
    public final Object apply(Object rawWatchList) {
        return RxHandlers.Mapper.Loader.loadWith(target, rawWatchList);
    }
}
