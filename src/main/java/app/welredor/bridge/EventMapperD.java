/*
 * RxJava Function that hands the held Function1 and each item to
 * ThirdPartyDataTracker.onEventsFor$lambda$7$lambda$6 and returns whatever that method returns.
 */
package app.welredor.bridge;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class EventMapperD implements Function {
    public final /* synthetic */ Function1 $tmp0;

    public /* synthetic */ EventMapperD(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return ThirdPartyDataTracker.onEventsFor$lambda$7$lambda$6(this.$tmp0, obj);
    }
}
