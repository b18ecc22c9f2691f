package app.rx.subscribe;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Captures repository and a list id (delayMillis) at construction; every subscribe reuses both
 * for the repository's getWatchListById.
 */
public final class EmitterD implements SingleOnSubscribe {
    public final WatchListRepositoryImpl repository;

    public final long delayMillis;

    public EmitterD(WatchListRepositoryImpl repository,
             long delayMillis) {

        this.repository = repository;

        this.delayMillis = delayMillis;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        repository.getWatchListById(delayMillis, emitter);
    }
}
