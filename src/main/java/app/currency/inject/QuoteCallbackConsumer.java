package app.currency.inject;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Rx consumer forwarding each value and the stored callback to invokeQuoteCallback.
 */
public final class QuoteCallbackConsumer implements Consumer {
    public final Function1 owner;

    public QuoteCallbackConsumer(Function1 owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object argProduced) {
        QuoteViewModel.invokeQuoteCallback(owner, argProduced);
    }
}
