package app.rx.subscribe;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Hands each emitter to WatchListRepositoryImpl.findStandardWatchListIdTask together with the
 * captured repository.
 */
public final class EmitterC implements SingleOnSubscribe {
    public final WatchListRepositoryImpl repository;

    public EmitterC(WatchListRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        WatchListRepositoryImpl.findStandardWatchListIdTask(repository, emitter);
    }
}
