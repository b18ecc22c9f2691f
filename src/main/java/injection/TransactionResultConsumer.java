/*
 * RxJava Consumer that hands each value, with the stored Function1, to
 * ValueQuoteViewModel.acceptValueQuoteAction.
 */
package injection;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class TransactionResultConsumer implements Consumer {

    public final Function1 target;

    public TransactionResultConsumer(Function1 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object p0) {
        ValueQuoteViewModel.acceptValueQuoteAction(target, p0);
    }
}
