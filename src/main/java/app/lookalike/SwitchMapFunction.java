/*
 * Adapts a Kotlin function to an RxJava Function: apply passes it and the input to
 * LookalikeRepository.applySwitchMap and returns the result.
 */
package app.lookalike;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class SwitchMapFunction implements Function {
    public final Function1 owner;

    public SwitchMapFunction(Function1 owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object value) {
        return LookalikeRepository.applySwitchMap(owner, value);
    }
}
