/*
 * Lets a Kotlin Function1 act as an RxJava Consumer by passing it and each accepted value to
 * StateSyncEngine.acceptStateBridge.
 */
package statesync;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class AcceptStateConsumer implements Consumer {
    public final Function1 source;

    public AcceptStateConsumer(Function1 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object value) {
        StateSyncEngine.acceptStateBridge(source, value);
    }
}
