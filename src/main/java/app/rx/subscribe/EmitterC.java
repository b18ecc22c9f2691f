package app.rx.subscribe;

import io.reactivex.A_2;
import io.reactivex.C_2;

/**
 * Hands each emitter to WatchListRepositoryImpl.findStandardWatchListIdTask together with the
 * captured repository.
 */
public final class EmitterC implements C_2 {
    public final WatchListRepositoryImpl repository;

    public EmitterC(WatchListRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public final void a(A_2 emitter) {
        WatchListRepositoryImpl.findStandardWatchListIdTask(repository, emitter);
    }
}
