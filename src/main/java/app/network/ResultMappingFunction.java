/*
 * RxJava Function whose apply hands each value, along with the stored Kotlin function, to
 * NetworkErrorHandlerImpl.mapResult and returns its result.
 */
package app.network;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class ResultMappingFunction implements Function {

    public final Function1 target;

    public ResultMappingFunction(final Function1 target) {
        this.target = target;
    }

    @Override
    public final Object apply(final Object value) {
        return NetworkErrorHandlerImpl.mapResult(this.target, value);
    }
}
