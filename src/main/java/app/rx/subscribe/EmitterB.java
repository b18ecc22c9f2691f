package app.rx.subscribe;

import io.reactivex.A_2;
import io.reactivex.C_2;

/**
 * Hands each emitter to WatchListRepositoryImpl.getWatchListsTask together with the captured
 * repository.
 */
public final class EmitterB implements C_2 {
    public final WatchListRepositoryImpl repository;

    public EmitterB(WatchListRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public final void a(A_2 emitter) {
        WatchListRepositoryImpl.getWatchListsTask(repository, emitter);
    }
}
