package app.network;

import io.reactivex.functions.Function;

import lg.l_2;

/**
 * Function that maps each value through RetryStreamFunc.adaptRetryStream together with its target.
 */
public final class TargetMapper implements Function {

    public final l_2 target;

    public TargetMapper(final l_2 target) {
        this.target = target;
    }

    @Override
    public final Object apply(final Object value) {
        return NetworkErrorHandlerImpl.RetryStreamFunc.adaptRetryStream(this.target, value);
    }
}
