/*
 * Completes the token task from a registered entry for which the registry's isRegisteredEntry
 * returns false, copying the token and its creation and expiration times. Every other entry
 * returns false, so the listener keeps waiting. Any exception fails the task and ends the
 * listener.
 */
package app.installations;

import com.google.android.gms.tasks.TaskCompletionSource;

import storage.PersistedInstallationEntry;

public class TokenResultListener implements InstallationStateListener {
    public final InstallationRegistry dispatcher;
    public final TaskCompletionSource<InstallationTokenResult> tokenSource;

    public TokenResultListener(InstallationRegistry registry, TaskCompletionSource<InstallationTokenResult> token) {
        this.dispatcher = registry;
        this.tokenSource = token;
    }

    @Override
    public boolean onException(Exception exception) {
        this.tokenSource.trySetException(exception);
        return true;
    }

    @Override
    public boolean onStateReached(PersistedInstallationEntry entry) {
        if (entry.isRegistered() && !this.dispatcher.isRegisteredEntry(entry)) {
           // setResult throws IllegalStateException if the task was already completed, for example
           // by onException.
           this.tokenSource.setResult(
                    InstallationTokenResult.builder()
                            .setToken(entry.getAuthToken())
                            .setCreationTimeMillis(entry.getCreationTimeMillis())
                            .setExpirationTimeMillis(entry.getExpirationTimeMillis()).build());
            return true;
        } else {
            return false;
        }
    }
}
