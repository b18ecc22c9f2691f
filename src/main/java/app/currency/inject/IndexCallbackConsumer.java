package app.currency.inject;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Rx consumer forwarding each value to the stored callback.
 */
public final class IndexCallbackConsumer implements Consumer {
    public final Function1 owner;

    public IndexCallbackConsumer(Function1 owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        owner.invoke(value);
    }
}
