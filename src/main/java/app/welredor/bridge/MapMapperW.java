/*
 * RxJava Function that hands the held Function1 and each item to
 * ThirdPartyDataSource.fetchAndCache$lambda$14 and returns whatever that method returns.
 */
package app.welredor.bridge;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class MapMapperW implements Function {
    public final /* synthetic */ Function1 $tmp0;

    public /* synthetic */ MapMapperW(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return ThirdPartyDataSource.fetchAndCache$lambda$14(this.$tmp0, obj);
    }
}
