/*
 * RxJava Consumer that passes the held Function1 and each item to
 * TpdUsageRecorder.UsageSaver.recordUsages$lambda$8; it returns nothing itself.
 */
package app.welredor.bridge;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ConfigConsumerV implements Consumer {
    public final /* synthetic */ Function1 $tmp0;

    public /* synthetic */ ConfigConsumerV(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        TpdUsageRecorder.UsageSaver.recordUsages$lambda$8(this.$tmp0, obj);
    }
}
