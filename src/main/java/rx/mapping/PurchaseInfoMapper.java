/*
 * Maps each Rx value by handing the stored Kotlin function and the value to
 * UserRepositoryImpl.mapPurchaseInfo and returning its result.
 */
package rx.mapping;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class PurchaseInfoMapper implements Function {
    public final Function1 source;

    public PurchaseInfoMapper(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return UserRepositoryImpl.mapPurchaseInfo(source, value);
    }
}
