package app.rx.handlers;

import io.reactivex.functions.Function;

import lg.l_2;

/**
 * Mapper proxy for {@link RxHandlers.Mapper.Loader#loadWith}.
 */
public final class LoadWithFunction implements Function {
    public final l_2 target;

    public LoadWithFunction(l_2 target) {
        this.target = target;
    }

    @Override
    public final Object apply(Object rawWatchList) {
        // Each raw watch list is passed to loadWith together with the target fixed at
        // construction.
        return RxHandlers.Mapper.Loader.loadWith(target, rawWatchList);
    }
}
