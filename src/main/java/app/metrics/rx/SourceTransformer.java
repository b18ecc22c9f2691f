/*
 * Adapts the captured Kotlin function to an RxJava Function by passing it and each input to
 * ChunkUploader.mapToCompletable.
 */
package app.metrics.rx;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Function;

public final class SourceTransformer implements Function {

    public final Function1 source;

    public SourceTransformer(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object e) {
        return ChunkUploader.mapToCompletable(this.source, e);
    }

}
