/*
 * Adapts the captured Kotlin function to an RxJava Function by passing it and each input to
 * ConfigBatchHandler.mapToCompletable.
 */
package app.metrics.rx;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Function;

public final class NestedSourceMapper implements Function {

    public final Function1 source;

    public NestedSourceMapper(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object e) {
        return ConfigBatchHandler.mapToCompletable(this.source, e);
    }

}
