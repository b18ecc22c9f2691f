/*
 * Predicate that asks the static RetryConnectedDelayFunc.testConnected whether a value passes,
 * supplying the stored Kotlin function as its first argument.
 */
package app.network;

import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

public final class TargetFilter implements Predicate {

    public final Function1 target;

    public TargetFilter(final Function1 target) {
        this.target = target;
    }

    @Override
    public final boolean test(final Object value) {
        return NetworkErrorHandlerImpl.RetryStreamFunc.RetryErrorFunc.RetryConnectedDelayFunc
                .testConnected(this.target, value);
    }
}
