/*
 * Lets an RxJava Consumer slot call InformationState.forwardPrivateConsumer with the Function1
 * captured at construction and each value it receives.
 */
package app.fragment.inject;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Consumer that forwards values to {@link InformationState#forwardPrivateConsumer}.
 */
public final class ConsumeWithOwnerB implements Consumer {
    public final Function1 target;

    public ConsumeWithOwnerB(Function1 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        InformationState.forwardPrivateConsumer(target, value);
    }
}
