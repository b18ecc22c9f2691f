package eventbus;

import java.util.concurrent.Executor;

/**
 * Handlers typed to a supertype of the event class are accepted through ? super T.
 */
public interface EventBus {
    <T> void subscribe(Class<T> event, final AlertType<? super T> subs);

    <T> void subscribe(Class<T> event, Executor executor, final AlertType<? super T> subs);
}
