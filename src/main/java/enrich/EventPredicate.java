/*
 * Predicate adapter whose verdict for each item comes from EventProcessor.invokePredicate applied
 * with the captured Kotlin function.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Predicate;

//EventPredicate
public final class EventPredicate implements Predicate {
    public final Function1 function;

    public EventPredicate(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean test(Object obj) {
        return EventProcessor.invokePredicate(function, obj);
    }
}
