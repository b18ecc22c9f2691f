package app.rx.mapping;

import io.reactivex.functions.Function;

/**
 * Adapts the stored function via the nested ValueRepository.FetchValueStatus.invokeMapper.
 */
public final class MapperV implements Function {

    public final lg.l_2 function;

    public MapperV(lg.l_2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        return ValueRepository.FetchValueStatus.invokeMapper(function, value);
    }
}
