/*
 * Adapts a Kotlin Function1 to an RxJava Function whose apply returns what
 * ScriptRepository.mapToSingle yields for the stored function and value.
 */
package statesync;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class ScriptSingleFunction implements Function {
    public final Function1 source;

    public ScriptSingleFunction(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return ScriptRepository.mapToSingle(source, value);
    }
}
