package app.ui;

import io.reactivex.functions.Consumer;

import lg.l_2;

/**
 * RxJava consumer that passes each emitted value, with the bound target, to
 * IndexCompositionViewModel.accept.
 */
public final class EventConsumer implements Consumer {
    public final l_2 target;

    public EventConsumer(l_2 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        IndexCompositionViewModel.accept(target, object);
    }
}
