package app.fragment.inject;

import io.reactivex.functions.Consumer;

import lg.l_2;

/**
 * Consumer that forwards values to {@link InformationState#forwardConsumer}.
 */
public final class ConsumeWithOwnerA implements Consumer {
    public final l_2 target;

    public ConsumeWithOwnerA(l_2 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // Every emitted value goes to forwardConsumer with the same target fixed at construction.
        InformationState.forwardConsumer(target, value);
    }
}
