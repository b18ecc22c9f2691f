/*
 * Wraps a FirebaseMessaging instance as an EventSource.Listener and adds no behavior of its own.
 */
package messaging;

import com.google.firebase.messaging.FirebaseMessaging;

import events.EventSource;

public final class MessagingWrapper implements EventSource.Listener {

    public final FirebaseMessaging messaging;

    public MessagingWrapper(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }
}
