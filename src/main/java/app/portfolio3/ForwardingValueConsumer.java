/*
 * RxJava Consumer that forwards each received value, together with the Kotlin function stored at
 * construction, to PortfolioViewModel.consume.
 */
package app.portfolio3;

import io.reactivex.functions.Consumer;

public final class ForwardingValueConsumer implements Consumer {
    private final kotlin.jvm.functions.Function1 delegate;

    public ForwardingValueConsumer(kotlin.jvm.functions.Function1 function1) {
        this.delegate = function1;
    }

    @Override
    public final void accept(Object obj) {
        PortfolioViewModel.consume(this.delegate, obj);
    }
}
