/*
 * Delays a usage save until call time. call passes the stored recorder, SDK configuration, config
 * key and attribute map, in that order, to TpdUsageRecorder.UsageSaver.recordUsages$saveUsage and
 * returns its result. Nothing runs at construction, and each call repeats the save with the same
 * captured values.
 */
package app.welredor.bridge;

import com.welredor.android.config.api.model.SdkConfiguration;

import java.util.Map;
import java.util.concurrent.Callable;

public final class ConfigCallable implements Callable {
    public final /* synthetic */ String $configKey;
    public final /* synthetic */ SdkConfiguration $configuration;
    public final /* synthetic */ Map $attributes;
    public final /* synthetic */ TpdUsageRecorder $owner;

    public /* synthetic */ ConfigCallable(TpdUsageRecorder tpdUsageRecorder, SdkConfiguration sdkConfiguration, String str, Map map) {
        this.$owner = tpdUsageRecorder;
        this.$configuration = sdkConfiguration;
        this.$configKey = str;
        this.$attributes = map;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return TpdUsageRecorder.UsageSaver.recordUsages$saveUsage(this.$owner, this.$configuration, this.$configKey, this.$attributes);
    }
}
