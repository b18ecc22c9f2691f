package app.auth3;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

/**
 * Passes each emitted value on to its handler, a Kotlin function.
 */
public final class ConsumerAdapter implements Consumer<Object> {

    public final Function1 handler;

    public ConsumerAdapter(Function1 handler) {
        this.handler = handler;
    }

    /**
     * This is called for every emitted value, and the same handler receives each one.
     */
    @Override
    public final void accept(Object it) {
        handler.invoke(it);
    }
}
