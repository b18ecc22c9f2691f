package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Each value and source go to EngineLoader.applyMapper; its result is returned.
 */
public final class EngineLoaderMapFunction implements Function {
    public final l_2 source;

    public EngineLoaderMapFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return EngineLoader.applyMapper(source, value);
    }
}
