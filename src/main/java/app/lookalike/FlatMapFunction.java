/*
 * Adapts a Kotlin function to an RxJava Function: apply passes the function and input value to
 * LookalikeRepository.applyFlatMap and returns its result.
 */
package app.lookalike;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class FlatMapFunction implements Function {
    public final Function1 flatMapper;

    public FlatMapFunction(Function1 flatMapper) {
        this.flatMapper = flatMapper;
    }

    @Override
    public final Object apply(Object value) {
        return LookalikeRepository.applyFlatMap(flatMapper, value);
    }
}
