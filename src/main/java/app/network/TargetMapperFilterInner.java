/*
 * Function that maps each value through RetryConnectedDelayFunc.mapConnectionState together with
 * the stored Kotlin function; TargetFilter uses the same nested class for its test.
 */
package app.network;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class TargetMapperFilterInner implements Function {

    public final Function1 target;

    public TargetMapperFilterInner(final Function1 target) {
        this.target = target;
    }

    @Override
    public final Object apply(final Object value) {
        return NetworkErrorHandlerImpl.RetryStreamFunc.RetryErrorFunc.RetryConnectedDelayFunc
                .mapConnectionState(this.target, value);
    }
}
