/*
 * Lets a Single run a repository call for each subscriber; the Single completes or fails only when
 * the repository signals the emitter it is given.
 */
package app.rx.subscribe;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Hands each emitter to the captured repository's getFavoriteWatchListId.
 */
public final class EmitterC implements SingleOnSubscribe {
    /**
     * The same repository instance serves every subscription made through this object.
     */
    public final WatchListRepositoryImpl repository;

    public EmitterC(WatchListRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        repository.getFavoriteWatchListId(emitter);
    }
}
