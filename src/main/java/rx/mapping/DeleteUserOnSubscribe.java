package rx.mapping;

import io.reactivex.A_2;
import io.reactivex.C_2;

/**
 * Forwards each emitter, with the owner, to UserRepositoryImpl.runDeleteUser.
 */
public final class DeleteUserOnSubscribe implements C_2 {
    public final UserRepositoryImpl owner;

    public DeleteUserOnSubscribe(UserRepositoryImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void a(A_2 emitter) {
        UserRepositoryImpl.runDeleteUser(owner, emitter);
    }
}
