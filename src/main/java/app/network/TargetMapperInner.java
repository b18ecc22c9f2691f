package app.network;

import io.reactivex.functions.Function;

import lg.l_2;

/**
 * Function that maps each value through RetryStreamFunc.RetryErrorFunc.retryAdapter together with
 * its target.
 */
public final class TargetMapperInner implements Function {

    public final l_2 target;

    public TargetMapperInner(final l_2 target) {
        this.target = target;
    }

    @Override
    public final Object apply(final Object value) {
        return NetworkErrorHandlerImpl.RetryStreamFunc.RetryErrorFunc.retryAdapter(this.target, value);
    }
}
