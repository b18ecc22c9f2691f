/*
 * Maps each Rx value by passing the stored Kotlin function and the value to
 * VideoOps.mapVideoResult, returning its result.
 */
package rx.action;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class VideoResultMapper implements Function {
    public final Function1 source;

    public VideoResultMapper(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return VideoOps.mapVideoResult(source, value);
    }
}
