/*
 * RxJava Function that hands the held Function1 and each item to
 * TpdUsageRecorder.UsageSaver.saveUsage$lambda$12$lambda$11 and returns that method's result
 * unchanged.
 */
package app.welredor.bridge;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class ConfigMapperW implements Function {
    public final /* synthetic */ Function1 $tmp0;

    public /* synthetic */ ConfigMapperW(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return TpdUsageRecorder.UsageSaver.saveUsage$lambda$12$lambda$11(this.$tmp0, obj);
    }
}
