/*
 * RxJava Predicate whose test result comes entirely from
 * ThirdPartyDataTracker.ProfileTracker.onEventsFor$lambda$11$lambda$10, called with the held
 * Function1 and the item.
 */
package app.welredor.bridge;

import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

public final class ProfileFilterF implements Predicate {
    public final /* synthetic */ Function1 $tmp0;

    public /* synthetic */ ProfileFilterF(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        return ThirdPartyDataTracker.ProfileTracker.onEventsFor$lambda$11$lambda$10(this.$tmp0, obj);
    }
}
