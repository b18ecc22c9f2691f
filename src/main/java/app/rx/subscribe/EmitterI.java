package app.rx.subscribe;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Same shape as EmitterD but forwards to the repository's delete; the captured long
 * (delayMillis) is the list id and stays fixed for the instance's lifetime.
 */
public final class EmitterI implements SingleOnSubscribe {
    public final WatchListRepositoryImpl repository;

    public final long delayMillis;

    public EmitterI(WatchListRepositoryImpl repository,
             long delayMillis) {

        this.repository = repository;

        this.delayMillis = delayMillis;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        repository.delete(delayMillis, emitter);
    }
}
