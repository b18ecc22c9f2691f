/*
 * Function that forwards each value and the stored Kotlin function to RetryErrorFunc.retryAdapter
 * and returns what that call gives back.
 */
package app.network;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class TargetMapperInner implements Function {

    public final Function1 target;

    public TargetMapperInner(final Function1 target) {
        this.target = target;
    }

    @Override
    public final Object apply(final Object value) {
        return NetworkErrorHandlerImpl.RetryStreamFunc.RetryErrorFunc.retryAdapter(this.target, value);
    }
}
