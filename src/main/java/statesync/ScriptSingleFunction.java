package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Each value and source go to ScriptRepository.mapToSingle; its result is returned.
 */
public final class ScriptSingleFunction implements Function {
    public final l_2 source;

    public ScriptSingleFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return ScriptRepository.mapToSingle(source, value);
    }
}
