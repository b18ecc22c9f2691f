package app.rx.mapping;

import io.reactivex.functions.Function;

/**
 * Adapts the stored function to an Rx Function via ValueRepository.invokeMapperK.
 */
public final class MapperK implements Function {

    public final lg.l_2 function;

    public MapperK(lg.l_2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        return ValueRepository.invokeMapperK(function, value);
    }
}
