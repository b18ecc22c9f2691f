/*
 * Adapts a Single subscription to UserRepositoryImpl.runDeleteUser, passing the stored repository
 * and each subscriber's emitter, so it runs once per subscribe.
 */
package rx.mapping;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class DeleteUserOnSubscribe implements SingleOnSubscribe {
    public final UserRepositoryImpl owner;

    public DeleteUserOnSubscribe(UserRepositoryImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        UserRepositoryImpl.runDeleteUser(owner, emitter);
    }
}
