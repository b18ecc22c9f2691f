/*
 * RxJava Consumer that hands each value, with the stored Function1, to
 * WebfgIndexViewModel.acceptWebfgAction.
 */
package consumers;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ErrorConsumer implements Consumer {

    public final Function1 target;

    public ErrorConsumer(Function1 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object p0) {
        WebfgIndexViewModel.acceptWebfgAction(target, p0);
    }
}
