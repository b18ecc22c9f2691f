/*
 * init must run with the Application before any Firebase service is used.
 */
package setup;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * Sets up the Firebase SDK that messaging and the other Firebase services stand on.
 */
public final class SdkSetup {

    public static void init(Application application) {
        FirebaseApp.initializeApp(application);
    }
}
