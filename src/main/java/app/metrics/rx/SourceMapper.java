package app.metrics.rx;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Function;

/**
 * Adapts the captured function to an RxJava Function that returns its result.
 */
public final class SourceMapper implements Function {

    public final Function1 source;

    public SourceMapper(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object e) {
        return this.source.invoke(e);
    }

}
