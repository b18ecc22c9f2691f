/*
 * Lets a Kotlin Function1 act as an RxJava Consumer by passing it and each accepted value to
 * ScriptRepository.consumeLong.
 */
package statesync;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class ScriptLongConsumer implements Consumer {
    public final Function1 source;

    public ScriptLongConsumer(Function1 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object value) {
        ScriptRepository.consumeLong(source, value);
    }
}
