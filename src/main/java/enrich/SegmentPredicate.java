/*
 * Predicate adapter whose verdict for each item comes from
 * SegmentEventProcessor.invokeBooleanFunction with the captured Kotlin function.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Predicate;

//SegmentPredicate
public final class SegmentPredicate implements Predicate {
    public final Function1 function;

    public SegmentPredicate(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean test(Object obj) {
        return SegmentEventProcessor.invokeBooleanFunction(function, obj);
    }
}
