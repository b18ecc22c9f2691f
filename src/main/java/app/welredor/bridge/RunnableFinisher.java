/*
 * RxJava Action that, when run, calls
 * ThirdPartyUsagePublisher.publishUsagesFor$lambda$28$lambda$27 with the publisher and provider
 * source fixed at construction. It returns nothing, and each run repeats the call with the same
 * two values.
 */
package app.welredor.bridge;

import app.provider.ProviderSource;

import io.reactivex.functions.Action;

public final class RunnableFinisher implements Action {
    public final /* synthetic */ ThirdPartyUsagePublisher $owner;
    public final /* synthetic */ ProviderSource $source;

    public /* synthetic */ RunnableFinisher(ThirdPartyUsagePublisher thirdPartyUsagePublisher, ProviderSource providerSource) {
        this.$owner = thirdPartyUsagePublisher;
        this.$source = providerSource;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        ThirdPartyUsagePublisher.publishUsagesFor$lambda$28$lambda$27(this.$owner, this.$source);
    }
}
