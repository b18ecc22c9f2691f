package rx.action;

import io.reactivex.A_2;
import io.reactivex.C_2;

/**
 * Forwards each emitter, with the owner, to VideoRepositoryImpl.loadVideos.
 */
public final class LoadVideosOnSubscribe implements C_2 {
    public final VideoRepositoryImpl owner;

    public LoadVideosOnSubscribe(VideoRepositoryImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void a(A_2 emitter) {
        VideoRepositoryImpl.loadVideos(owner, emitter);
    }
}
