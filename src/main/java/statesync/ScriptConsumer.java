/*
 * Lets a Kotlin Function1 act as an RxJava Consumer by passing it and each accepted value to
 * ScriptRepository.consumeScript.
 */
package statesync;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class ScriptConsumer implements Consumer {
    public final Function1 source;

    public ScriptConsumer(Function1 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object value) {
        ScriptRepository.consumeScript(source, value);
    }
}
