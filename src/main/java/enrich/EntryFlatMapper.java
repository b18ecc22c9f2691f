/*
 * RxJava Function that carries a PropertyEnricher and two Maybe sources; each mapped item is
 * passed with all three to PropertyEnricher.EntryEnrichmentMapper.flatMapEntry, whose return value
 * becomes the result. The two Maybes are passed in the same first-then-second order they were
 * given.
 */
package enrich;

import io.reactivex.functions.Function;

//EntryFlatMapper
public final class EntryFlatMapper implements Function {
    public final PropertyEnricher enricher;
    public final io.reactivex.Maybe first;
    public final io.reactivex.Maybe second;

    public EntryFlatMapper(PropertyEnricher enrichmentService, io.reactivex.Maybe first, io.reactivex.Maybe second) {
        this.enricher = enrichmentService;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object obj) {
        return PropertyEnricher.EntryEnrichmentMapper.flatMapEntry(enricher, first, second, obj);
    }
}
