/*
 * Adapts the captured Kotlin function to an RxJava Consumer by passing it and each input to
 * ChunkUploader.acceptVoidMapper.
 */
package app.metrics.rx;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;

public final class SourceConsumer implements Consumer {

    public final Function1 source;

    public SourceConsumer(Function1 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object e) {
        ChunkUploader.acceptVoidMapper(this.source, e);
    }

}
