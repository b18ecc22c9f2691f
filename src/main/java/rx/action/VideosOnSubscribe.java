package rx.action;

import io.reactivex.A_2;
import io.reactivex.C_2;

/**
 * Forwards each emitter, with the owner, to VideoOps.subscribeVideos.
 */
public final class VideosOnSubscribe implements C_2 {
    public final VideoOps owner;

    public VideosOnSubscribe(VideoOps owner) {
        this.owner = owner;
    }

    @Override
    public final void a(A_2 emitter) {
        VideoOps.subscribeVideos(owner, emitter);
    }
}
