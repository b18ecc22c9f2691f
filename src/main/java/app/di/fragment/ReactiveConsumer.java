package app.di.fragment;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Function1 to an Rx Consumer; each value goes to the Function1.
 */
public final class ReactiveConsumer implements Consumer {
    public final Function1 target;

    public ReactiveConsumer(Function1 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        target.invoke(value);
    }
}
