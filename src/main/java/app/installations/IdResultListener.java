/*
 * Completes the id task with the installation id once an entry is errored, registered or
 * unregistered, and returns true to mark itself done. Other states and any exception return false.
 * trySetResult leaves an already completed task unchanged.
 */
package app.installations;

import com.google.android.gms.tasks.TaskCompletionSource;

import storage.PersistedInstallationEntry;

public class IdResultListener implements InstallationStateListener {
    public final TaskCompletionSource<String> idSource;

    public IdResultListener(TaskCompletionSource<String> idSource) {
        this.idSource = idSource;
    }

    @Override
    public boolean onException(Exception exception) {
        return false;
    }

    @Override
    public boolean onStateReached(PersistedInstallationEntry entry) {
        if (entry.isErrored() || entry.isRegistered() || entry.isUnregistered()) {
            this.idSource.trySetResult(entry.getFirebaseInstallationId());
            return true;
        } else {
            return false;
        }
    }
}
