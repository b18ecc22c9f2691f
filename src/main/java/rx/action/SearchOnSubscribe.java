package rx.action;

import io.reactivex.A_2;
import io.reactivex.C_2;

/**
 * Forwards each emitter, with the owner, to VideoOps.subscribeSearch.
 */
public final class SearchOnSubscribe implements C_2 {
    public final VideoOps owner;

    public SearchOnSubscribe(VideoOps owner) {
        this.owner = owner;
    }

    @Override
    public final void a(A_2 emitter) {
        VideoOps.subscribeSearch(owner, emitter);
    }
}
