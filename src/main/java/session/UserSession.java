/*
 * Keeps no state of its own beyond the singleton: getUser builds a fresh User from the shared
 * profile on every call. Repeated calls therefore reflect sign-in changes but return different
 * objects.
 */
package session;

import app.user.model.AccountProfile;
import app.user.model.UserProfile;

import com.welrenia.android.user.model.User;

/**
 * The session as the legacy article screens read it: the user built from the current profile of
 * app.util.UserSession (signed in, subscriber, offer, name and e-mail); without a profile, an
 * anonymous user without permission.
 */
public final class UserSession {

    /**
     * An eager singleton, created when the class loads.
     */
    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        UserProfile profile = app.util.UserSession.INSTANCE.getProfile();
        User user = new User();
        // Without a profile, the User keeps every default of new User().
        if (profile != null) {
            user.setConnected(profile.isLoggedIn());
            user.setSubscribe(profile.isSubscriber());
            user.setPermissions(profile.getPermission());
            AccountProfile account = profile.getProfile();
            // The account details are optional; without them, the name and e-mail keep their
            // defaults.
            if (account != null) {
                user.setEmailAddress(account.getEmail());
                user.setFirstName(account.getFirstName());
                user.setLastName(account.getLastName());
            }
        }
        return user;
    }
}
