/*
 * RxJava Predicate whose answer for each item comes from
 * EventPublisher.LoadAndPublish.PublishUnsent.applyToBoolean with the captured Kotlin function.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Predicate;

//UnsentPredicate
public final class UnsentPredicate implements Predicate {
    public final Function1 function;

    public UnsentPredicate(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean test(Object obj) {
        return EventPublisher.LoadAndPublish.PublishUnsent.applyToBoolean(function, obj);
    }
}
