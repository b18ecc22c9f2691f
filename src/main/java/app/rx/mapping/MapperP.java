package app.rx.mapping;

import io.reactivex.functions.Function;

/**
 * Adapts the stored function to an Rx Function via ValueRepository.invokeMapperP.
 */
public final class MapperP implements Function {

    public final lg.l_2 function;

    public MapperP(lg.l_2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        return ValueRepository.invokeMapperP(function, value);
    }
}
