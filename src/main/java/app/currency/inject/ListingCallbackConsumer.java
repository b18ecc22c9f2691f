package app.currency.inject;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Rx consumer passing each emitted value to the stored callback.
 */
public final class ListingCallbackConsumer implements Consumer {
    public final Function1 callback;

    public ListingCallbackConsumer(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        callback.invoke(value);
    }
}
