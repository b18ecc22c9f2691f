/*
 * Function adapter whose output is what PropertyEnricher.EntryEnrichmentMapper.applyKeyedPair
 * returns for the captured function and each item.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//KeyedPairMapper
public final class KeyedPairMapper implements Function {
    public final Function1 function;

    public KeyedPairMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return PropertyEnricher.EntryEnrichmentMapper.applyKeyedPair(function, obj);
    }
}
