/*
 * RxJava Function that hands the held Function1 and each item to
 * TpdUsageRecorder.recordUsages$lambda$4$lambda$3 and returns whatever that method returns.
 */
package app.welredor.bridge;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class ConfigMapperB implements Function {
    public final /* synthetic */ Function1 $tmp0;

    public /* synthetic */ ConfigMapperB(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return TpdUsageRecorder.recordUsages$lambda$4$lambda$3(this.$tmp0, obj);
    }
}
