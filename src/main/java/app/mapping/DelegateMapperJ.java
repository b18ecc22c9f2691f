package app.mapping;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * RxJava Function passing each item and the held Function1 to
 * PortfolioRepositoryImpl.mapToTransaction$lambda$32.
 */
public final class DelegateMapperJ implements Function {
    public final /* synthetic */ Function1 $tmp0;

    public /* synthetic */ DelegateMapperJ(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return PortfolioRepositoryImpl.mapToTransaction$lambda$32(this.$tmp0, obj);
    }
}
