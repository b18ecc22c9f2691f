package statesync;

import io.reactivex.functions.Consumer;
import lg.l_2;

/**
 * Each accepted value and source go to ScriptRepository.consumeLong unchanged.
 */
public final class ScriptLongConsumer implements Consumer {
    public final l_2 source;

    public ScriptLongConsumer(l_2 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object value) {
        ScriptRepository.consumeLong(source, value);
    }
}
