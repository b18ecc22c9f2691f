/*
 * RxJava Predicate whose test result comes entirely from
 * ThirdPartyUsagePublisher.publishUsagesFor$lambda$13, called with the held Function1 and the
 * item.
 */
package app.welredor.bridge;

import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

public final class EventFilterH implements Predicate {
    public final /* synthetic */ Function1 $tmp0;

    public /* synthetic */ EventFilterH(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        return ThirdPartyUsagePublisher.publishUsagesFor$lambda$13(this.$tmp0, obj);
    }
}
