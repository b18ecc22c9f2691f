/*
 * Lets an RxJava Consumer slot call InformationState.forwardConsumer with the Function1 captured
 * at construction and each value it receives.
 */
package app.fragment.inject;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Consumer that forwards values to {@link InformationState#forwardConsumer}.
 */
public final class ConsumeWithOwnerA implements Consumer {
    public final Function1 target;

    public ConsumeWithOwnerA(Function1 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        InformationState.forwardConsumer(target, value);
    }
}
