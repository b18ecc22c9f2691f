/*
 * An RxJava Action that holds a publisher, a context store and a list, and does nothing until
 * run(), which passes all three to ChunkUploader.dispatchChunk.
 */
package app.metrics.rx;

import java.util.List;

import storage.MetricContextEntity;

public final class SourceCompletion implements io.reactivex.functions.Action {

    public final List items;
    public final MetricPublisher owner;
    public final MetricContextEntity store;

    public SourceCompletion(MetricPublisher owner, MetricContextEntity store, List items) {
        this.owner = owner;
        this.store = store;
        this.items = items;
    }

    @Override
    public final void run() {
        ChunkUploader.dispatchChunk(this.owner, this.store, this.items);
    }

}
