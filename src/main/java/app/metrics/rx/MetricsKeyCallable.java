package app.metrics.rx;

import com.welredor.android.metrics.c_2;

import java.util.concurrent.Callable;

/**
 * Nothing runs until call(), which then passes the captured metrics and eventName to c_2.g.
 */
public final class MetricsKeyCallable implements Callable {

    public final String eventName;
    public final c_2 metrics;

    public MetricsKeyCallable(c_2 metrics, String eventName) {
        this.metrics = metrics;
        this.eventName = eventName;
    }

    @Override
    public final Object call() {
        return c_2.g(this.metrics, this.eventName);
    }

}
