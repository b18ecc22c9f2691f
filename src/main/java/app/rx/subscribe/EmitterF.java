package app.rx.subscribe;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Captures name, enabled and owner. Argument order differs from the other emitters: the repository
 * is passed after name and enabled.
 */
public final class EmitterF implements SingleOnSubscribe {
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
    public final void subscribe(SingleEmitter emitter) {
        WatchListRepositoryImpl.createWatchListTask(name,
                enabled, owner, emitter);
    }
}
