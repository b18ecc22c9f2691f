/*
 * Declares the one injection entry for LoginFragment; the caller passes the fragment instance
 * whose dependencies are to be filled in.
 */
package app.login;

import com.welrenia.android.user.user_token.ui.login.LoginFragment;

/**
 * The generated component is cast to this type to inject LoginFragment.
 */
public interface LoginFragmentInjector {
    void injectLoginFragment(LoginFragment fragment);
}
