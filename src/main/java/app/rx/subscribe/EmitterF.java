package app.rx.subscribe;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Captures name, enabled and owner, and hands each emitter to the owner's create with the name
 * and the standard flag (enabled).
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
        owner.create(name, enabled, emitter);
    }
}
