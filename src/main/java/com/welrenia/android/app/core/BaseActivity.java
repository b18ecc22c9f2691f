/*
 * Common base of activities. It forwards the ACTION_NOTIFICATION broadcast to a subclass hook only
 * between onResume and onPause, and adds an optional exit transition when the activity finishes.
 */
package com.welrenia.android.app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.welrenia.android.R;

/**
 * Base of the app's screens. While a screen is in front it listens for the app-internal
 * ACTION_NOTIFICATION broadcast (a price alert that was reached) and hands it to
 * {@link #onNotificationReceived}.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Both extras are read by key and are null when the sender left them out.
     */
    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNotificationReceived(intent.getStringExtra("NOTIFICATION_ID"), intent.getStringExtra("NOTIFICATION_CONTENT"));
        }
    };

    /** Called with the alert id and its message; screens show the triggered-alert dialog. */
    public void onNotificationReceived(String idAlert, String message) {
    }

    /** Screens that return true leave with the fade-in / leave-to-right transition. */
    public boolean hasExitAnimation() {
        // The default for screens that don't override it is no custom transition.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each registration here is paired with one removal in onPause; a broadcast sent while the
        // screen is paused is not delivered to it.
        ContextCompat.registerReceiver(this, notificationReceiver, new IntentFilter("ACTION_NOTIFICATION"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        // Unregistration comes before super.onPause, mirroring registration after super.onResume.
        unregisterReceiver(notificationReceiver);
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after finish so that it applies to this exit.
        if (hasExitAnimation()) {
            overridePendingTransition(android.R.anim.fade_in, R.anim.leave_to_right);
        }
    }
}
