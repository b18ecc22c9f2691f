package app.mapping;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * RxJava Function that hands each item, with the held Function1, to
 * PortfolioRepositoryImpl.mapToPtfDetailList$lambda$20$lambda$19.
 */
public final class DelegateMapperO implements Function {
    public final /* synthetic */ Function1 $tmp0;

    public /* synthetic */ DelegateMapperO(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return PortfolioRepositoryImpl.mapToPtfDetailList$lambda$20$lambda$19(this.$tmp0, obj);
    }
}
