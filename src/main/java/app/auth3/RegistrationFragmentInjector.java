/*
 * Contract the generated component implements to inject a RegisterFragment.
 */
package app.auth3;

import com.welrenia.android.user.user_token.ui.register.RegisterFragment;

public interface RegistrationFragmentInjector {
    void inject(RegisterFragment fragment);
}
