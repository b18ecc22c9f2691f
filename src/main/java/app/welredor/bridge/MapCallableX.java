/*
 * Callable that delays work on an attribute map until call time. call hands the stored
 * ThirdPartyDataSource and map to ThirdPartyDataSource.fetchAndCache$lambda$15 and returns its
 * result, running again on every call.
 */
package app.welredor.bridge;

import java.util.Map;
import java.util.concurrent.Callable;

public final class MapCallableX implements Callable {
    public final /* synthetic */ Map $attributes;
    public final /* synthetic */ ThirdPartyDataSource $owner;

    public /* synthetic */ MapCallableX(ThirdPartyDataSource thirdPartyDataSource, Map map) {
        this.$owner = thirdPartyDataSource;
        this.$attributes = map;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ThirdPartyDataSource.fetchAndCache$lambda$15(this.$owner, this.$attributes);
    }
}
