/*
 * An RxJava Consumer that hands each value it receives, together with the Function1 captured at
 * construction, to IndexHistoryViewModel.dispatchValue.
 */
package app.ui.hilt;

import io.reactivex.functions.Consumer;

public final class ResultConsumer implements Consumer {
    public final kotlin.jvm.functions.Function1 owner;

    public ResultConsumer(kotlin.jvm.functions.Function1 owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        IndexHistoryViewModel.dispatchValue(this.owner, obj);
    }
}
