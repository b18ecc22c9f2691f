package app.currency.inject;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Rx consumer passing each value to the stored callback.
 */
public final class QuoteCallbackConsumer implements Consumer {
    public final Function1 owner;

    public QuoteCallbackConsumer(Function1 owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object argProduced) {
        owner.invoke(argProduced);
    }
}
