/*
 * An RxJava Action that captures a delay, the SDK configuration, a tracker, two size limits and a
 * metric. Nothing happens at construction; only run() passes all six to MetricTracker.h, in the
 * order the constructor takes them.
 */
package app.metrics.rx;

import com.welredor.android.config.api.model.SdkConfiguration;
import com.welredor.android.metrics.MetricTracker;

public final class MetricsFlushAction implements io.reactivex.functions.Action {

    /**
     * batchSize and maxSize are both ints, so the compiler cannot catch them being swapped at
     * construction.
     */
    public final int batchSize;
    public final SdkConfiguration configuration;
    public final int delay;
    public final com.welredor.android.metrics.Metric listener;
    public final MetricTracker metrics;
    public final int maxSize;

    public MetricsFlushAction(int delay, SdkConfiguration configuration, MetricTracker metrics, int batchSize, int maxSize, com.welredor.android.metrics.Metric listener) {
        this.delay = delay;
        this.configuration = configuration;
        this.metrics = metrics;
        this.batchSize = batchSize;
        this.maxSize = maxSize;
        this.listener = listener;
    }

    @Override
    public final void run() {
        MetricTracker.h(this.delay, this.configuration, this.metrics, this.batchSize, this.maxSize, this.listener);
    }

}
