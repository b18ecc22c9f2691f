package statesync;

import io.reactivex.functions.Consumer;
import lg.l_2;

/**
 * Each accepted value and source go to ScriptRepository.consumeScript unchanged.
 */
public final class ScriptConsumer implements Consumer {
    public final l_2 source;

    public ScriptConsumer(l_2 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object value) {
        ScriptRepository.consumeScript(source, value);
    }
}
