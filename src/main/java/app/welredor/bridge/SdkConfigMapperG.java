/*
 * RxJava Function that hands the held Function1 and each item to
 * ThirdPartyDataSource_CacheRefreshTriggerKt.onSdkConfigRetrieved$lambda$9$lambda$8 and returns
 * that method's result.
 */
package app.welredor.bridge;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class SdkConfigMapperG implements Function {
    public final /* synthetic */ Function1 $tmp0;

    public /* synthetic */ SdkConfigMapperG(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return ThirdPartyDataSource_CacheRefreshTriggerKt.onSdkConfigRetrieved$lambda$9$lambda$8(this.$tmp0, obj);
    }
}
