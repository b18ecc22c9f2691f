/*
 * RxJava Function that maps each item through SegmentEventProcessor.invokeIntegerFunction, using
 * the Kotlin function captured at construction.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//SegmentIntegerMapper
public final class SegmentIntegerMapper implements Function {
    public final Function1 function;

    public SegmentIntegerMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return SegmentEventProcessor.invokeIntegerFunction(function, obj);
    }
}
