/*
 * RxJava Function whose apply returns what PortfolioViewModel.applyFlatMapper yields for the
 * stored Kotlin function and the input value.
 */
package app.portfolio3;

import io.reactivex.functions.Function;

public final class ForwardingFlatMapper implements Function {
    private final kotlin.jvm.functions.Function1 delegate;

    public ForwardingFlatMapper(kotlin.jvm.functions.Function1 function1) {
        this.delegate = function1;
    }

    @Override
    public final Object apply(Object obj) {
        return PortfolioViewModel.applyFlatMapper(this.delegate, obj);
    }
}
