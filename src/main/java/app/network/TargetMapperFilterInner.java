package app.network;

import io.reactivex.functions.Function;

import lg.l_2;

/**
 * Function that maps each value through RetryConnectedDelayFunc.mapConnectionState together with
 * its target.
 */
public final class TargetMapperFilterInner implements Function {

    public final l_2 target;

    public TargetMapperFilterInner(final l_2 target) {
        this.target = target;
    }

    @Override
    public final Object apply(final Object value) {
        return NetworkErrorHandlerImpl.RetryStreamFunc.RetryErrorFunc.RetryConnectedDelayFunc
                .mapConnectionState(this.target, value);
    }
}
