package app.auth3;

import functions.ValueHandler;

import io.reactivex.functions.Consumer;

/**
 * Passes each emitted value, together with its handler, on to the view model.
 */
public final class ConsumerAdapter implements Consumer<Object> {

    public final ValueHandler handler;

    public ConsumerAdapter(ValueHandler handler) {
        this.handler = handler;
    }

    /**
     * This is called for every emitted value, and the same handler is passed on each time.
     */
    @Override
    public final void accept(Object it) {
        RegisterViewModel.dispatch(handler, it);
    }
}
