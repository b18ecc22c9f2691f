/*
 * RxJava Predicate adapter that decides each item by calling
 * EventProcessor.SegmentLookup.invokePredicate with the Kotlin function captured at construction.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Predicate;

//SegmentLookupPredicate
public final class SegmentLookupPredicate implements Predicate {
    public final Function1 function;

    public SegmentLookupPredicate(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean test(Object obj) {
        return EventProcessor.SegmentLookup.invokePredicate(function, obj);
    }
}
