package app.metrics.rx;

import com.welredor.android.metrics.MetricTracker;

import java.util.concurrent.Callable;

/**
 * Nothing runs until call(), which then passes the captured metrics and eventName to MetricTracker.g.
 */
public final class MetricsKeyCallable implements Callable {

    public final String eventName;
    public final MetricTracker metrics;

    public MetricsKeyCallable(MetricTracker metrics, String eventName) {
        this.metrics = metrics;
        this.eventName = eventName;
    }

    @Override
    public final Object call() {
        return MetricTracker.g(this.metrics, this.eventName);
    }

}
