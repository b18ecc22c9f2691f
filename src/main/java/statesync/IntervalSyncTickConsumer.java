/*
 * Adapts a Kotlin Function1 to an RxJava Consumer: each accepted value goes, with the stored
 * function, to IntervalSyncTrigger.consumeTick.
 */
package statesync;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class IntervalSyncTickConsumer implements Consumer {
    public final Function1 source;

    public IntervalSyncTickConsumer(Function1 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object value) {
        IntervalSyncTrigger.consumeTick(source, value);
    }
}
