/*
 * Function adapter whose output for each item is what EventProcessor.SegmentLookup.invokeResult
 * returns with the captured function.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//SegmentLookupMapper
public final class SegmentLookupMapper implements Function {
    public final Function1 function;

    public SegmentLookupMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return EventProcessor.SegmentLookup.invokeResult(function, obj);
    }
}
