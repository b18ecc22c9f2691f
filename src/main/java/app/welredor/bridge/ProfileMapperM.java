/*
 * RxJava Function that hands the held Function1 and each item to
 * ThirdPartyDataRepository.onSegments$lambda$6$lambda$5 and returns whatever that method returns.
 */
package app.welredor.bridge;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class ProfileMapperM implements Function {
    public final /* synthetic */ Function1 $tmp0;

    public /* synthetic */ ProfileMapperM(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return ThirdPartyDataRepository.onSegments$lambda$6$lambda$5(this.$tmp0, obj);
    }
}
