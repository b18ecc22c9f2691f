/*
 * RxJava Predicate adapter whose test result is whatever EventAggregatorImpl.filterByPredicate
 * returns for the captured Kotlin function and the tested item.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Predicate;

//AggregatorPredicate
public final class AggregatorPredicate implements Predicate {
    public final Function1 function;

    public AggregatorPredicate(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean test(Object obj) {
        return EventAggregatorImpl.filterByPredicate(function, obj);
    }
}
