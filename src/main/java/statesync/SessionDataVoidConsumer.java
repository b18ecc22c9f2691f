/*
 * Adapts a Kotlin Function1 to an RxJava Consumer: each accepted value goes, with the stored
 * function, to SessionDataLoader.consumeVoid.
 */
package statesync;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class SessionDataVoidConsumer implements Consumer {
    public final Function1 source;

    public SessionDataVoidConsumer(Function1 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object value) {
        SessionDataLoader.consumeVoid(source, value);
    }
}
