/*
 * Declares the single inject call the component provides for LoginActivity.
 */
package login;

import com.welrenia.android.user.user_token.ui.login.LoginActivity;

/**
 * The generated component is cast to this type to inject LoginActivity.
 */
public interface LoginActivityInjector {
    void inject(LoginActivity activity);
}
