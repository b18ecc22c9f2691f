/*
 * Runs VideoOps.subscribeVideos with the held VideoOps and each new subscriber's emitter, once per
 * subscription to the Single.
 */
package rx.action;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class VideosOnSubscribe implements SingleOnSubscribe {
    public final VideoOps owner;

    public VideosOnSubscribe(VideoOps owner) {
        this.owner = owner;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        VideoOps.subscribeVideos(owner, emitter);
    }
}
