/*
 * Starts a search on each subscription by handing the held VideoOps and that subscriber's emitter
 * to VideoOps.subscribeSearch.
 */
package rx.action;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class SearchOnSubscribe implements SingleOnSubscribe {
    public final VideoOps owner;

    public SearchOnSubscribe(VideoOps owner) {
        this.owner = owner;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        VideoOps.subscribeSearch(owner, emitter);
    }
}
