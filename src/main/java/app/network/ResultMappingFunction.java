package app.network;

import io.reactivex.functions.Function;

import lg.l_2;

/**
 * Function that maps each value through NetworkErrorHandlerImpl.mapResult together with its
 * target.
 */
public final class ResultMappingFunction implements Function {

    public final l_2 target;

    public ResultMappingFunction(final l_2 target) {
        this.target = target;
    }

    @Override
    public final Object apply(final Object value) {
        return NetworkErrorHandlerImpl.mapResult(this.target, value);
    }
}
