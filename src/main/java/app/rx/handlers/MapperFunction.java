/*
 * Lets an RxJava Function slot call RxHandlers.Mapper.map with the captured Function1 and each
 * input, returning its result.
 */
package app.rx.handlers;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Mapper proxy for {@link RxHandlers.Mapper#map}.
 */
public final class MapperFunction implements Function {
    public final Function1 target;

    public MapperFunction(Function1 target) {
        this.target = target;
    }

    @Override
    public final Object apply(Object value) {
        return RxHandlers.Mapper.map(target, value);
    }
}
