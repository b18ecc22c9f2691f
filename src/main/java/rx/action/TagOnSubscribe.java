/*
 * Binds a tag and a VideoOps so that each subscription to the Single calls VideoOps.subscribeTag
 * with both of them and the new emitter.
 */
package rx.action;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class TagOnSubscribe implements SingleOnSubscribe {
    public final String tag;
    public final VideoOps owner;

    public TagOnSubscribe(String tag, VideoOps owner) {
        this.tag = tag;
        this.owner = owner;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        VideoOps.subscribeTag(tag, owner, emitter);
    }
}
