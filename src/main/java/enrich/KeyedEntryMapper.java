/*
 * Function adapter mapping each item through PropertyEnricher.EntryEnrichmentMapper.mapKeyedPair
 * with the captured function, returning that result.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//KeyedEntryMapper
public final class KeyedEntryMapper implements Function {
    public final Function1 function;

    public KeyedEntryMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return PropertyEnricher.EntryEnrichmentMapper.mapKeyedPair(function, obj);
    }
}
