/*
 * Adapts a Kotlin Function1 to an RxJava Function; apply returns unchanged what
 * SessionDataLoader.applyMapToInteger yields for the stored function and incoming value.
 */
package statesync;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class SessionDataIntegerFunction implements Function {
    public final Function1 source;

    public SessionDataIntegerFunction(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return SessionDataLoader.applyMapToInteger(source, value);
    }
}
