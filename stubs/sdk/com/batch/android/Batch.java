// Stand-in for the Batch push and in-app messaging SDK (not served by the registry): no push or message arrives; what the app sets is kept in memory.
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

        /** No in-app message arrives here, so there is nothing to hold back. */
        public static void setDoNotDisturbEnabled(boolean enabled) {
        }

        public static BatchMessage popPendingMessage() {
            return null;
        }

        public static void show(Context context, BatchMessage message) {
        }
    }

    public static final class Profile {

        private static final Map<String, Object> attributes = new HashMap<>();
        private static String customUserId;

        public static BatchProfileAttributeEditor editor() {
            return new BatchProfileAttributeEditor();
        }

        public static void identify(String customUserId) {
            Profile.customUserId = customUserId;
        }

        public static String getCustomUserId() {
            return customUserId;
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

        /** No push is opened here, so a dispatcher is never called. */
        public static void addDispatcher(BatchEventDispatcher dispatcher) {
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
