/*
 * Callable that returns the result of
 * ThirdPartyUsagePublisher.publishUsagesFor$lambda$28$lambda$26 for the provider source given at
 * construction, computed again on each call.
 */
package app.welredor.bridge;

import app.provider.ProviderSource;

import java.util.concurrent.Callable;

public final class SourceCallableD implements Callable {
    public final /* synthetic */ ProviderSource $source;

    public /* synthetic */ SourceCallableD(ProviderSource providerSource) {
        this.$source = providerSource;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ThirdPartyUsagePublisher.publishUsagesFor$lambda$28$lambda$26(this.$source);
    }
}
