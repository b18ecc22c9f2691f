package app.rx.mapping;

import io.reactivex.functions.Function;

/**
 * Adapts the stored function to an Rx Function via ValueRepository.invokeMapperI.
 */
public final class MapperI implements Function {

    public final lg.l_2 function;

    public MapperI(lg.l_2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        return ValueRepository.invokeMapperI(function, value);
    }
}
