package app.rx.subscribe;

import io.reactivex.A_2;
import io.reactivex.C_2;

/**
 * Captures name, enabled and owner. Argument order differs from the other emitters: the repository
 * is passed after name and enabled.
 */
public final class EmitterF implements C_2 {
    public final String name;

    public final boolean enabled;

    public final WatchListRepositoryImpl owner;

    public EmitterF(String name,
             boolean enabled,
             WatchListRepositoryImpl owner) {

        this.name = name;

        this.enabled = enabled;

        this.owner = owner;
    }

    @Override
    public final void a(A_2 emitter) {
        WatchListRepositoryImpl.createWatchListTask(name,
                enabled, owner, emitter);
    }
}
