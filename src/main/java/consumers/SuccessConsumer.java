/*
 * RxJava Consumer that hands each value, with the stored Function1, to
 * WebfgIndexViewModel.acceptLoadingAction.
 */
package consumers;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SuccessConsumer implements Consumer {

    public final Function1 target;

    public SuccessConsumer(Function1 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object p0) {
        WebfgIndexViewModel.acceptLoadingAction(target, p0);
    }
}
