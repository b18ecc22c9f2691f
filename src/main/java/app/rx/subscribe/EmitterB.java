/*
 * Lets a Single run a repository call for each subscriber; success or error reaches subscribers
 * only through what the repository does with the emitter.
 */
package app.rx.subscribe;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Hands each emitter to the captured repository's getWatchList.
 */
public final class EmitterB implements SingleOnSubscribe {
    /**
     * One repository instance is shared by every subscription to the same Single.
     */
    public final WatchListRepositoryImpl repository;

    public EmitterB(WatchListRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        repository.getWatchList(emitter);
    }
}
