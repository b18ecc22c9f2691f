package app.metrics.rx;

import com.welredor.android.metrics.MetricTracker;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Function;

/**
 * Adapts the captured function to an RxJava Function by passing it and each input to MetricTracker.i.
 */
public final class MetricsIdMapper implements Function {

    public final Function1 source;

    public MetricsIdMapper(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object p1) {
        return MetricTracker.i(this.source, p1);
    }

}
