package rx.mapping;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Passes each value, with the stored Function1, to UserRepositoryImpl.mapPulseLogin.
 */
public final class PulseLoginMapper implements Function {
    public final Function1 source;

    public PulseLoginMapper(Function1 source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        return UserRepositoryImpl.mapPulseLogin(source, value);
    }
}
