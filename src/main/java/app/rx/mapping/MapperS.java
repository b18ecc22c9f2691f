package app.rx.mapping;

import io.reactivex.functions.Function;

/**
 * Adapts the stored function to an Rx Function via ValueRepository.invokeMapperS.
 */
public final class MapperS implements Function {

    public final lg.l_2 function;

    public MapperS(lg.l_2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        return ValueRepository.invokeMapperS(function, value);
    }
}
