package app.rx.handlers;

import io.reactivex.functions.Function;

import lg.l_2;

/**
 * Mapper proxy for {@link RxUtils#mapValue}.
 */
public final class RxUtilsMapFunction implements Function {
    public final l_2 target;

    public RxUtilsMapFunction(l_2 target) {
        this.target = target;
    }

    @Override
    public final Object apply(Object value) {
        // Holds no state but target; each value is mapped with it.
        return RxUtils.mapValue(target, value);
    }
}
