/*
 * Adapts a Kotlin function to an RxJava Function whose apply delegates, with the input value, to
 * LookalikeRefresher.applyFlatMap and returns its result.
 */
package app.lookalike;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class RefresherFlatMapFunction implements Function {
    public final Function1 functor;

    public RefresherFlatMapFunction(Function1 functor) {
        this.functor = functor;
    }

    @Override
    public final Object apply(Object value) {
        return LookalikeRefresher.applyFlatMap(functor, value);
    }
}
