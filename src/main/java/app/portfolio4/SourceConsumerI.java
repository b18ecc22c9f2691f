/*
 * RxJava consumer that passes each emitted value unchanged, with the stored Function1, to the
 * static PortfolioRenameHandler.forwardInvoke.
 */
package app.portfolio4;

import kotlin.jvm.functions.Function1;

public final class SourceConsumerI implements io.reactivex.functions.Consumer {
    public final Function1 source;

    public SourceConsumerI(Function1 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object data) {
        PortfolioRenameHandler.forwardInvoke(source, data);
    }
}
