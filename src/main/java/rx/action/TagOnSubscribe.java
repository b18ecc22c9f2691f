package rx.action;

import io.reactivex.A_2;
import io.reactivex.C_2;

/**
 * Forwards each emitter, with the fixed tag and owner, to VideoOps.subscribeTag.
 */
public final class TagOnSubscribe implements C_2 {
    public final String tag;
    public final VideoOps owner;

    public TagOnSubscribe(String tag, VideoOps owner) {
        this.tag = tag;
        this.owner = owner;
    }

    @Override
    public final void a(A_2 emitter) {
        VideoOps.subscribeTag(tag, owner, emitter);
    }
}
