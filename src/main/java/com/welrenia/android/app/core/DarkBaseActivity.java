/*
 * Forces the dark theme for this activity and routes every received alert broadcast to
 * showAlertDialog.
 */
package com.welrenia.android.app.core;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Base of the screens shown in the dark theme whatever the app's night mode; a triggered alert
 * reaches them through {@link #showAlertDialog}.
 */
public abstract class DarkBaseActivity extends BaseActivity {

    /** Called with the alert id and its message while the screen is in front. */
    public void showAlertDialog(String idAlert, String message) {
    }

    @Override
    public void onNotificationReceived(String idAlert, String message) {
        showAlertDialog(idAlert, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The local night mode is set before super.onCreate, so the theme is already dark when the
        // activity's views are created.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        super.onCreate(savedInstanceState);
    }
}
