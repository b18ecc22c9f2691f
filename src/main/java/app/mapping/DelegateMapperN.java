package app.mapping;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * RxJava Function passing each item to the held Function1.
 */
public final class DelegateMapperN implements Function {
    public final /* synthetic */ Function1 $tmp0;

    public /* synthetic */ DelegateMapperN(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return this.$tmp0.invoke(obj);
    }
}
