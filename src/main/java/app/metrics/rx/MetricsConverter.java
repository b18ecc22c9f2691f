package app.metrics.rx;

import com.welredor.android.metrics.MetricTracker;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Function;

/**
 * Adapts the captured function to an RxJava Function by passing it and each input to MetricTracker.d.
 */
public final class MetricsConverter implements Function {

    public final Function1 source;

    public MetricsConverter(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object p1) {
        return MetricTracker.d(this.source, p1);
    }

}
