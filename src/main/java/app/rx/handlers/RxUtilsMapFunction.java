/*
 * Lets an RxJava Function slot call RxUtils.mapValue with the captured Function1 and each input,
 * returning its result.
 */
package app.rx.handlers;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Mapper proxy for {@link RxUtils#mapValue}.
 */
public final class RxUtilsMapFunction implements Function {
    public final Function1 target;

    public RxUtilsMapFunction(Function1 target) {
        this.target = target;
    }

    @Override
    public final Object apply(Object value) {
        return RxUtils.mapValue(target, value);
    }
}
