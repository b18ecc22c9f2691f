/*
 * RxJava Consumer that hands each accepted value, together with the stored Kotlin function, to
 * LookalikeRepository.forwardConsumer.
 */
package app.lookalike;

import kotlin.jvm.functions.Function1;

public final class ForwardingConsumer implements io.reactivex.functions.Consumer {
    public final Function1 owner;

    public ForwardingConsumer(Function1 owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object argProduced) {
        LookalikeRepository.forwardConsumer(owner, argProduced);
    }
}
