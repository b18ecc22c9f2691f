/*
 * RxJava Function whose apply returns the result of PortfolioViewModel.applyMapper, called with
 * the stored Kotlin function and the input.
 */
package app.portfolio3;

import io.reactivex.functions.Function;

public final class ForwardingMapper implements Function {
    private final kotlin.jvm.functions.Function1 delegate;

    public ForwardingMapper(kotlin.jvm.functions.Function1 function1) {
        this.delegate = function1;
    }

    @Override
    public final Object apply(Object obj) {
        return PortfolioViewModel.applyMapper(this.delegate, obj);
    }
}
