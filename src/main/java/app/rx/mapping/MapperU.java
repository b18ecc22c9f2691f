package app.rx.mapping;

import io.reactivex.functions.Function;

/**
 * Adapts the stored function via the nested ValueRepository.FetchFirstDetail.invokeMapper.
 */
public final class MapperU implements Function {

    public final lg.l_2 function;

    public MapperU(lg.l_2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        return ValueRepository.FetchFirstDetail.invokeMapper(function, value);
    }
}
