package rx.mapping;

import io.reactivex.A_2;
import io.reactivex.C_2;

/**
 * Forwards each emitter, with the owner, to UserRepositoryImpl.runReconciliation.
 */
public final class ReconciliationOnSubscribe implements C_2 {
    public final UserRepositoryImpl owner;

    public ReconciliationOnSubscribe(UserRepositoryImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void a(A_2 emitter) {
        UserRepositoryImpl.runReconciliation(owner, emitter);
    }
}
