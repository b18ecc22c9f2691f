/*
 * Lets a Kotlin one-argument function stand in wherever RxJava expects a Consumer; the function's
 * return value is discarded on every accept.
 */
package app.network;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Consumer that passes each value to its target.
 */
public final class EventForwardingConsumer implements Consumer {

    public final Function1 target;

    public EventForwardingConsumer(final Function1 target) {
        this.target = target;
    }

    @Override
    public final void accept(final Object value) {
        this.target.invoke(value);
    }
}
