/*
 * Adapts a Kotlin Function1 to an RxJava Function: apply hands the wrapped function and each
 * incoming value to ErrorReporter.Mappers.Content.map and returns its result.
 */
package app.errorreporting;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class ContentMapper implements Function {
    public final Function1 source;

    @Override
    public final Object apply(Object it) {
        return ErrorReporter.Mappers.Content.map(source, it);
    }

    public ContentMapper(Function1 function1) {
        this.source = function1;
    }
}
