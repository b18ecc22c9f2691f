// Stand-in for the Batch notification kinds (not served by the registry).
package com.batch.android;

public enum PushNotificationType {
    NONE, SOUND, VIBRATE, LIGHTS, ALERT
}
