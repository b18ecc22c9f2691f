package statesync;

import io.reactivex.functions.Function;
import lg.l_2;

/**
 * Each value and source go to EngineInitMapper.applyMapper; its result is returned.
 */
public final class EngineInitMapFunction implements Function {
    public final l_2 source;

    public EngineInitMapFunction(l_2 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return EngineInitMapper.applyMapper(source, value);
    }
}
