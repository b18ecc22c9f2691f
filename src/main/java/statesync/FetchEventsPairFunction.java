/*
 * Adapts a Kotlin Function1 to an RxJava Function whose apply returns what
 * FetchEventsFunction.mapPair yields for the stored function and value.
 */
package statesync;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class FetchEventsPairFunction implements Function {
    public final Function1 source;

    public FetchEventsPairFunction(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return FetchEventsFunction.mapPair(source, value);
    }
}
