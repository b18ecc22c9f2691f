package app.rx.subscribe;

import io.reactivex.A_2;
import io.reactivex.C_2;

/**
 * Same shape as EmitterD but forwards to deleteWatchListTask; delayMillis stays fixed for the
 * instance's lifetime.
 */
public final class EmitterI implements C_2 {
    public final WatchListRepositoryImpl repository;

    public final long delayMillis;

    public EmitterI(WatchListRepositoryImpl repository,
             long delayMillis) {

        this.repository = repository;

        this.delayMillis = delayMillis;
    }

    @Override
    public final void a(A_2 emitter) {
        WatchListRepositoryImpl.deleteWatchListTask(repository, delayMillis, emitter);
    }
}
