package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Holds only source; each value is passed with it to HandleScriptFunction.flatMapApply.
 */
public final class HandleScriptFlatMapFunction implements Function {
    public final l_2 source;

    public HandleScriptFlatMapFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return HandleScriptFunction.flatMapApply(source, value);
    }
}
