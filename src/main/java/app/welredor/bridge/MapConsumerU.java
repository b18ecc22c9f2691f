/*
 * RxJava Consumer that passes the held Function1 and each item to
 * ThirdPartyDataSource.fetchAndCache$lambda$11$lambda$10; it has no result of its own.
 */
package app.welredor.bridge;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class MapConsumerU implements Consumer {
    public final /* synthetic */ Function1 $tmp0;

    public /* synthetic */ MapConsumerU(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ThirdPartyDataSource.fetchAndCache$lambda$11$lambda$10(this.$tmp0, obj);
    }
}
