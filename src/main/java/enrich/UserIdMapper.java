/*
 * RxJava Function that maps each item via UserIdEventMonitor.mapNext using the captured Kotlin
 * function.
 */
package enrich;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

//UserIdMapper
public final class UserIdMapper implements Function {
    public final Function1 function;

    public UserIdMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return UserIdEventMonitor.mapNext(function, obj);
    }
}
