package app.metrics.rx;

import com.welredor.android.metrics.MetricTracker;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Function;

/**
 * Adapts the captured function to an RxJava Function by passing it and each input to MetricTracker.e.
 */
public final class MetricsMapper implements Function {

    public final Function1 source;

    public MetricsMapper(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object p1) {
        return MetricTracker.e(this.source, p1);
    }

}
