/*
 * Adapts a Kotlin Function1 to an RxJava Consumer: each accepted value goes, with the stored
 * function, to StateSyncFunction.consumeResult.
 */
package statesync;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class StateSyncResultConsumer implements Consumer {
    public final Function1 source;

    public StateSyncResultConsumer(Function1 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object value) {
        StateSyncFunction.consumeResult(source, value);
    }
}
