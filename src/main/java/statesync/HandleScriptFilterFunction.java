package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Holds only source; each value is passed with it to HandleScriptFunction.filterApply.
 */
public final class HandleScriptFilterFunction implements Function {
    public final l_2 source;

    public HandleScriptFilterFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return HandleScriptFunction.filterApply(source, value);
    }
}
