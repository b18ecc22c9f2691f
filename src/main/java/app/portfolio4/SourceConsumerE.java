/*
 * RxJava consumer that passes each emitted value unchanged, with the stored Function1, to
 * PortfolioViewModel.forwardEighth.
 */
package app.portfolio4;

import kotlin.jvm.functions.Function1;

public final class SourceConsumerE implements io.reactivex.functions.Consumer {
    public final Function1 source;

    public SourceConsumerE(Function1 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object data) {
        PortfolioViewModel.forwardEighth(source, data);
    }
}
