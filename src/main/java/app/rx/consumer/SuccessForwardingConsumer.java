/*
 * Adapts a Kotlin one-argument function to RxJava's Consumer so it can receive values; each accept
 * makes exactly one invoke call and ignores its return.
 */
package app.rx.consumer;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Consumer that passes each value to its delegate.
 */
public final class SuccessForwardingConsumer implements Consumer {
    public final Function1 delegate;

    public SuccessForwardingConsumer(final Function1 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void accept(final Object o) {
        this.delegate.invoke(o);
    }
}
