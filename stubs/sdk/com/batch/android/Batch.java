// Stand-in for the Batch push and in-app messaging SDK (not served by the registry): no push or message arrives from a server (a test may hand one over); what the app sets is kept in memory.
package com.batch.android;

import android.content.Context;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Batch {

    /** There is no Batch server here to start a session with. */
    public static void start(String apiKey) {
    }

    public static final class Push {

        private static EnumSet<PushNotificationType> notificationsType = EnumSet.of(PushNotificationType.ALERT);

        /** No push arrives here, so no notification is drawn with it. */
        public static void setSmallIconResourceId(int resourceId) {
        }

        /**
         * The colour is ignored here. In Batch, it sets the accent colour of the notifications
         * that Batch shows.
         */
        public static void setNotificationsColor(int color) {
        }

        public static void setNotificationsType(EnumSet<PushNotificationType> types) {
            notificationsType = EnumSet.copyOf(types);
        }

        public static EnumSet<PushNotificationType> getNotificationsType() {
            return EnumSet.copyOf(notificationsType);
        }
    }

    public static final class Messaging {

        private static boolean doNotDisturb;
        private static BatchMessage pending;
        private static BatchMessage shown;

        public static void setDoNotDisturbEnabled(boolean enabled) {
            doNotDisturb = enabled;
        }

        /** No Batch server here: an in-app message arrives only from a test's call; held while do-not-disturb is on. */
        public static void receive(Context context, BatchMessage message) {
            if (doNotDisturb) {
                pending = message;
            } else {
                show(context, message);
            }
        }

        public static BatchMessage popPendingMessage() {
            BatchMessage message = pending;
            pending = null;
            return message;
        }

        /** Nothing is drawn; the message shown last can be read back. */
        public static void show(Context context, BatchMessage message) {
            shown = message;
        }

        public static BatchMessage getShownMessage() {
            return shown;
        }
    }

    public static final class Profile {

        private static final Map<String, Object> attributes = new HashMap<>();

        public static BatchProfileAttributeEditor editor() {
            return new BatchProfileAttributeEditor();
        }

        /** No push server here to identify the user to. */
        public static void identify(String customUserId) {
        }

        public static Map<String, Object> getAttributes() {
            synchronized (attributes) {
                return new HashMap<>(attributes);
            }
        }

        static void apply(Map<String, Object> set, List<String> removed) {
            synchronized (attributes) {
                attributes.keySet().removeAll(removed);
                attributes.putAll(set);
            }
        }

        /** Events go nowhere: there is no Batch server here. */
        public static void trackEvent(String name) {
        }

        public static void trackEvent(String name, BatchEventAttributes attributes) {
        }
    }

    public static final class EventDispatcher {

        private static final List<BatchEventDispatcher> dispatchers = new java.util.concurrent.CopyOnWriteArrayList<>();

        public static void addDispatcher(BatchEventDispatcher dispatcher) {
            dispatchers.add(dispatcher);
        }

        /** No push arrives here: an event (a notification opened) comes only from a test's call, to every dispatcher. */
        public static void dispatch(Type type, Payload payload) {
            for (BatchEventDispatcher dispatcher : dispatchers) {
                dispatcher.dispatchEvent(type, payload);
            }
        }

        public enum Type {
            NOTIFICATION_DISPLAY, NOTIFICATION_OPEN, NOTIFICATION_DISMISS
        }

        public interface Payload {
            BatchPushPayload getPushPayload();

            String getCustomValue(String key);
        }
    }
}
