package app.mapping;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * RxJava Function that hands each item, with the held Function1, to
 * PortfolioRepositoryImpl.mapToPtfDetailList$lambda$10$lambda$9.
 */
public final class DelegateMapperH implements Function {
    public final /* synthetic */ Function1 $tmp0;

    public /* synthetic */ DelegateMapperH(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return PortfolioRepositoryImpl.mapToPtfDetailList$lambda$10$lambda$9(this.$tmp0, obj);
    }
}
