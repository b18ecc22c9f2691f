package app.currency.inject;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Rx consumer forwarding each emitted value and the stored callback to invokeListingCallback.
 */
public final class ListingCallbackConsumer implements Consumer {
    public final Function1 callback;

    public ListingCallbackConsumer(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        QuoteViewModel.invokeListingCallback(callback, value);
    }
}
