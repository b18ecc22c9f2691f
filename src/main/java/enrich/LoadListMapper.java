/*
 * Function adapter that delegates each mapping to EventPublisher.LoadAndPublish.applyToList,
 * passing the captured function and the item.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//LoadListMapper
public final class LoadListMapper implements Function {
    public final Function1 function;

    public LoadListMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return EventPublisher.LoadAndPublish.applyToList(function, obj);
    }
}
