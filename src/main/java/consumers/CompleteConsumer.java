/*
 * RxJava Consumer that hands each value, with the stored Function1, to
 * WebfgIndexViewModel.acceptQuotationAction.
 */
package consumers;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class CompleteConsumer implements Consumer {

    public final Function1 target;

    public CompleteConsumer(Function1 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object p0) {
        WebfgIndexViewModel.acceptQuotationAction(target, p0);
    }
}
