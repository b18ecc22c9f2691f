package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Each value and source go to ScriptRepository.mapToString; its result is returned.
 */
public final class ScriptStringFunction implements Function {
    public final l_2 source;

    public ScriptStringFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return ScriptRepository.mapToString(source, value);
    }
}
