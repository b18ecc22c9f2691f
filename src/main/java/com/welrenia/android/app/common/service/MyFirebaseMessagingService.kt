/*
 * Receives push messages and turns alert notifications into an app-wide broadcast. A message
 * qualifies only when its data payload has a "msg" text containing "a atteint" and a non-empty
 * "com.batch" JSON string. The alert id is taken from that JSON's "l" field and sent, with the
 * message text, in an ACTION_NOTIFICATION broadcast through the application context.
 */
package com.welrenia.android.app.common.service

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.welrenia.android.app.BaseApplication
import app.log.Log2
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {}

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            val data = remoteMessage.data
            Log2.broadcaster.debug(remoteMessage.data.toString())
            var alertId: String
            val msg = data["msg"]
            val alerte = data["com.batch"]
            // Messages failing any of these checks are dropped silently, apart from the debug log
            // of the payload above.
            if (msg != null && msg.contains("a atteint") && alerte != null && alerte.isNotEmpty()) {
                try {
                    val jsonObject = JSONObject(alerte)
                    // JSONObject.get throws when "l" is missing, and the cast throws when it is
                    // not a string; both land in the catch below.
                    alertId = jsonObject["l"] as String
                    alertId = alertId.replace("investir://alerte/", "")
                    val intent = Intent()
                    intent.action = "ACTION_NOTIFICATION"
                    intent.putExtra("NOTIFICATION_CONTENT", msg)
                    intent.putExtra("NOTIFICATION_ID", alertId)
                    BaseApplication.instance.sendBroadcast(intent)
                } catch (e: Exception) {
                    // A failed parse only logs, so no broadcast is sent for that message.
                    Log2.broadcaster.error(e)
                }
            }
        } else Log2.broadcaster.debug("remoteMessage.data is Empty")
    }
}
