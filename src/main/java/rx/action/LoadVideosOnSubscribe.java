/*
 * Adapts a Single subscription to VideoRepositoryImpl.loadVideos, passing the stored repository
 * and each subscriber's emitter, so loading runs once per subscribe.
 */
package rx.action;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class LoadVideosOnSubscribe implements SingleOnSubscribe {
    public final VideoRepositoryImpl owner;

    public LoadVideosOnSubscribe(VideoRepositoryImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        VideoRepositoryImpl.loadVideos(owner, emitter);
    }
}
