/*
 * Adapts a Kotlin function to an RxJava Consumer by handing the function and each received item to
 * IndexCompositionViewModel's static accept.
 */
package app.ui;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class EventConsumer implements Consumer {
    public final Function1 target;

    public EventConsumer(Function1 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        IndexCompositionViewModel.accept(target, object);
    }
}
