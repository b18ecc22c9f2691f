/*
 * RxJava Predicate whose test result is what EventPublisher.applyToBoolean returns for the
 * captured function and the tested item.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Predicate;

//PublisherPredicate
public final class PublisherPredicate implements Predicate {
    public final Function1 function;

    public PublisherPredicate(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean test(Object obj) {
        return EventPublisher.applyToBoolean(function, obj);
    }
}
