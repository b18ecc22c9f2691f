package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Holds only source; each value is passed with it to EngineLoader.applyFlatMapper.
 */
public final class EngineLoaderFlatMapFunction implements Function {
    public final l_2 source;

    public EngineLoaderFlatMapFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return EngineLoader.applyFlatMapper(source, value);
    }
}
