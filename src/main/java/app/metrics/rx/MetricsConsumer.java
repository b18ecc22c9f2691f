package app.metrics.rx;

import com.welredor.android.metrics.MetricTracker;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;

/**
 * Adapts the captured function to an RxJava Consumer by passing it and each input to MetricTracker.f.
 */
public final class MetricsConsumer implements Consumer {

    public final Function1 source;

    public MetricsConsumer(Function1 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object p1) {
        MetricTracker.f(this.source, p1);
    }

}
