/*
 * RxJava BiConsumer that forwards both received values, in order, with the captured PairDataSource
 * to PropertyEnricher.invokeBiConsumer.
 */
package enrich;

import functions.PairDataSource;

import io.reactivex.functions.BiConsumer;

//PropertyBiConsumer
public final class PropertyBiConsumer implements BiConsumer {
    public final PairDataSource function;

    public PropertyBiConsumer(PairDataSource function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        PropertyEnricher.invokeBiConsumer(function, obj, obj2);
    }
}
