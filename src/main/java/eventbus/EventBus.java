/*
 * Declares subscription to an event class, with the handler either called directly or run on a
 * given Executor.
 */
package eventbus;

import com.google.firebase.events.EventHandler;

import java.util.concurrent.Executor;

public interface EventBus {
    <T> void subscribe(Class<T> event, final EventHandler<? super T> subs);

    <T> void subscribe(Class<T> event, Executor executor, final EventHandler<? super T> subs);
}
