/*
 * Adapts a Kotlin Function1 to an RxJava Function whose apply returns what
 * ScriptRepository.mapToObservable yields for the stored function and value.
 */
package statesync;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class ScriptObservableFunction implements Function {
    public final Function1 source;

    public ScriptObservableFunction(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return ScriptRepository.mapToObservable(source, value);
    }
}
