/*
 * Lets a Kotlin Function1 act as an RxJava Function; apply returns what ScriptRepository.mapToLong
 * yields for it and the value.
 */
package statesync;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class ScriptLongFunction implements Function {
    public final Function1 source;

    public ScriptLongFunction(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return ScriptRepository.mapToLong(source, value);
    }
}
