/*
 * Defers RxHandlers.Mapper.Loader.loadAll on the captured owner until call runs, and returns
 * whatever loadAll produces.
 */
package app.rx.handlers;

import java.util.concurrent.Callable;

/**
 * Callable proxy for {@link RxHandlers.Mapper.Loader#loadAll}.
 */
public final class LoadAllCallable implements Callable {
    public final RxHandlers owner;

    public LoadAllCallable(RxHandlers owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        return RxHandlers.Mapper.Loader.loadAll(owner);
    }
}
