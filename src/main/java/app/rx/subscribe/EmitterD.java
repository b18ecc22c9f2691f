package app.rx.subscribe;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Captures repository and delayMillis at construction; every call to a reuses both for
 * getWatchListTask.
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
        WatchListRepositoryImpl.getWatchListTask(repository, delayMillis, emitter);
    }
}
