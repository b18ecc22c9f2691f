package app.rx.mapping;

import io.reactivex.functions.Function;

/**
 * Adapts the stored function to an Rx Function via ValueRepository.invokeMapperF.
 */
public final class MapperF implements Function {

    public final lg.l_2 function;

    public MapperF(lg.l_2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        return ValueRepository.invokeMapperF(function, value);
    }
}
