/*
 * Consumer adapter that forwards each received item, with the captured function, to
 * UserIdEventMonitor.onNext.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

//UserIdConsumer
public final class UserIdConsumer implements Consumer {
    public final Function1 function;

    public UserIdConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        UserIdEventMonitor.onNext(function, obj);
    }
}
