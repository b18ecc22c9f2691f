/*
 * RxJava Consumer that hands each received value, with the Kotlin function stored at construction,
 * to PortfolioViewModel.AddCashFunction.consume.
 */
package app.portfolio3;

import io.reactivex.functions.Consumer;

public final class ForwardingAddCashConsumer implements Consumer {
    private final kotlin.jvm.functions.Function1 delegate;

    public ForwardingAddCashConsumer(kotlin.jvm.functions.Function1 function1) {
        this.delegate = function1;
    }

    @Override
    public final void accept(Object obj) {
        PortfolioViewModel.AddCashFunction.consume(this.delegate, obj);
    }
}
