package app.network;

import io.reactivex.functions.Predicate;

import lg.l_2;

/**
 * Predicate that keeps a value only when RetryConnectedDelayFunc.testConnected returns true for it
 * and the target.
 */
public final class TargetFilter implements Predicate {

    public final l_2 target;

    public TargetFilter(final l_2 target) {
        this.target = target;
    }

    @Override
    public final boolean test(final Object value) {
        return NetworkErrorHandlerImpl.RetryStreamFunc.RetryErrorFunc.RetryConnectedDelayFunc
                .testConnected(this.target, value);
    }
}
