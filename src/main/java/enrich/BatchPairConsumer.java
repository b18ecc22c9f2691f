/*
 * RxJava BiConsumer that passes both received values, in order, with the captured PairDataSource
 * to acceptPair in EventPublisher.LoadAndPublish.PublishUnsent.PublishBatch.
 */
package enrich;

import functions.PairDataSource;

import io.reactivex.functions.BiConsumer;

//BatchPairConsumer
public final class BatchPairConsumer implements BiConsumer {
    public final PairDataSource function;

    public BatchPairConsumer(PairDataSource function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        EventPublisher.LoadAndPublish.PublishUnsent.PublishBatch.acceptPair(function, obj, obj2);
    }
}
