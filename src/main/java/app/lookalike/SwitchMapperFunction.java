/*
 * Adapts a Kotlin function to an RxJava Function whose apply delegates, with the input value, to
 * LookalikeSwitchMapper.applyFlatMapper and returns the result.
 */
package app.lookalike;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class SwitchMapperFunction implements Function {
    public final Function1 functor;

    public SwitchMapperFunction(Function1 functor) {
        this.functor = functor;
    }

    @Override
    public final Object apply(Object value) {
        return LookalikeSwitchMapper.applyFlatMapper(functor, value);
    }
}
