package rx.mapping;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Passes each value to the stored Function1 and returns its result.
 */
public final class TokenResultMapper implements Function {
    public final Function1 source;

    public TokenResultMapper(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return source.invoke(value);
    }
}
