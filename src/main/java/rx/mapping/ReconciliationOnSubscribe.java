/*
 * Adapts a Single subscription to UserRepositoryImpl.runReconciliation, passing the stored
 * repository and each subscriber's emitter, so reconciliation runs once per subscribe.
 */
package rx.mapping;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class ReconciliationOnSubscribe implements SingleOnSubscribe {
    public final UserRepositoryImpl owner;

    public ReconciliationOnSubscribe(UserRepositoryImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        UserRepositoryImpl.runReconciliation(owner, emitter);
    }
}
