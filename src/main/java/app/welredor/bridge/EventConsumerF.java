/*
 * RxJava Consumer that passes the held Function1 and each item to
 * ThirdPartyUsagePublisher.publishUsagesFor$lambda$7; it has no result or state of its own.
 */
package app.welredor.bridge;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class EventConsumerF implements Consumer {
    public final /* synthetic */ Function1 $tmp0;

    public /* synthetic */ EventConsumerF(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ThirdPartyUsagePublisher.publishUsagesFor$lambda$7(this.$tmp0, obj);
    }
}
