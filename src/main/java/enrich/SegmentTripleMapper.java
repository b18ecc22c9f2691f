/*
 * RxJava Function that maps each item by delegating to SegmentEventProcessor.invokeTripleFunction
 * with the captured function.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//SegmentTripleMapper
public final class SegmentTripleMapper implements Function {
    public final Function1 function;

    public SegmentTripleMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return SegmentEventProcessor.invokeTripleFunction(function, obj);
    }
}
