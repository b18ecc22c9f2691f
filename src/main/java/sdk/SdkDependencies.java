/*
 * init must run before the first time-zone lookup of org.threeten.bp, so it belongs in Application
 * startup.
 */
package sdk;

import android.app.Application;

import com.jakewharton.threetenabp.AndroidThreeTen;

/**
 * Loads the time-zone data of the date library (org.threeten.bp) that the audience SDK uses.
 */
public final class SdkDependencies {

    public static void init(Application application) {
        AndroidThreeTen.init(application);
    }
}
