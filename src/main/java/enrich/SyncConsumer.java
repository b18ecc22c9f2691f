/*
 * Consumer adapter that passes each received item, with the captured function, to
 * PersistenceMappers.persistSync.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

//SyncConsumer
public final class SyncConsumer implements Consumer {
    public final Function1 function;

    public SyncConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        PersistenceMappers.persistSync(function, obj);
    }
}
