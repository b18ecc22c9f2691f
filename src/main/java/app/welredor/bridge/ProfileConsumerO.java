/*
 * RxJava Consumer that passes the held Function1 and each item to
 * ThirdPartyDataRepository.onSegments$lambda$11; it has no result or state of its own.
 */
package app.welredor.bridge;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ProfileConsumerO implements Consumer {
    public final /* synthetic */ Function1 $tmp0;

    public /* synthetic */ ProfileConsumerO(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ThirdPartyDataRepository.onSegments$lambda$11(this.$tmp0, obj);
    }
}
