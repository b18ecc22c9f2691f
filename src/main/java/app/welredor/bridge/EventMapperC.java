/*
 * RxJava Function that hands the held Function1 and each item to
 * ThirdPartyUsagePublisher.publishUsagesFor$lambda$2$lambda$0 and returns that method's result.
 */
package app.welredor.bridge;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class EventMapperC implements Function {
    public final /* synthetic */ Function1 $tmp0;

    public /* synthetic */ EventMapperC(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return ThirdPartyUsagePublisher.publishUsagesFor$lambda$2$lambda$0(this.$tmp0, obj);
    }
}
