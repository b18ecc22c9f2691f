package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Holds only source; each value is passed with it to ScriptRepository.mapToObservable.
 */
public final class ScriptObservableFunction implements Function {
    public final l_2 source;

    public ScriptObservableFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return ScriptRepository.mapToObservable(source, value);
    }
}
