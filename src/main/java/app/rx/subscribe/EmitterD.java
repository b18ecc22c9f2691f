package app.rx.subscribe;

import io.reactivex.A_2;
import io.reactivex.C_2;

/**
 * Captures repository and delayMillis at construction; every call to a reuses both for
 * getWatchListTask.
 */
public final class EmitterD implements C_2 {
    public final WatchListRepositoryImpl repository;

    public final long delayMillis;

    public EmitterD(WatchListRepositoryImpl repository,
             long delayMillis) {

        this.repository = repository;

        this.delayMillis = delayMillis;
    }

    @Override
    public final void a(A_2 emitter) {
        WatchListRepositoryImpl.getWatchListTask(repository, delayMillis, emitter);
    }
}
