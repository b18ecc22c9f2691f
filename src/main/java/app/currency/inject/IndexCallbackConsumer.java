package app.currency.inject;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Rx consumer forwarding each value and the stored callback to invokeIndexCallback.
 */
public final class IndexCallbackConsumer implements Consumer {
    public final Function1 owner;

    public IndexCallbackConsumer(Function1 owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        QuoteViewModel.invokeIndexCallback(owner, value);
    }
}
