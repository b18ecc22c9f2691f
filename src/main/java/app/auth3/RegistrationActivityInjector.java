/*
 * Contract the generated component implements to inject a RegistrationActivity.
 */
package app.auth3;

import com.welrenia.android.user.user_token.ui.register.RegistrationActivity;

public interface RegistrationActivityInjector {
    void inject(RegistrationActivity activity);
}
