package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Each value and source go to ScriptRepository.mapToLong; its result is returned.
 */
public final class ScriptLongFunction implements Function {
    public final l_2 source;

    public ScriptLongFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return ScriptRepository.mapToLong(source, value);
    }
}
