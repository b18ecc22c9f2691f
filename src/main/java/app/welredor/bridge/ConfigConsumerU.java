/*
 * RxJava Consumer that passes the held Function1 and each item to
 * TpdUsageRecorder.UsageSaver.recordUsages$lambda$6$lambda$5; it returns nothing itself.
 */
package app.welredor.bridge;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ConfigConsumerU implements Consumer {
    public final /* synthetic */ Function1 $tmp0;

    public /* synthetic */ ConfigConsumerU(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        TpdUsageRecorder.UsageSaver.recordUsages$lambda$6$lambda$5(this.$tmp0, obj);
    }
}
