package app.rx.subscribe;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Hands each emitter to WatchListRepositoryImpl.getWatchListsTask together with the captured
 * repository.
 */
public final class EmitterB implements SingleOnSubscribe {
    public final WatchListRepositoryImpl repository;

    public EmitterB(WatchListRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        WatchListRepositoryImpl.getWatchListsTask(repository, emitter);
    }
}
