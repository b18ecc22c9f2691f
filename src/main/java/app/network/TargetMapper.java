/*
 * Function that maps each value to RetryStreamFunc.adaptRetryStream's result for the stored Kotlin
 * function, for RxJava operators that take a Function.
 */
package app.network;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class TargetMapper implements Function {

    public final Function1 target;

    public TargetMapper(final Function1 target) {
        this.target = target;
    }

    @Override
    public final Object apply(final Object value) {
        return NetworkErrorHandlerImpl.RetryStreamFunc.adaptRetryStream(this.target, value);
    }
}
