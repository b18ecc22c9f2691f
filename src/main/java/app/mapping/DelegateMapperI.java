package app.mapping;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * RxJava Function that hands each item to the held Function1 and
 * returns its result.
 */
public final class DelegateMapperI implements Function {
    public final /* synthetic */ Function1 $tmp0;

    public /* synthetic */ DelegateMapperI(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return this.$tmp0.invoke(obj);
    }
}
