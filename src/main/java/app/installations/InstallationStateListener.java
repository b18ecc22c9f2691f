/*
 * Callbacks for entry state changes and failures; implementations return true when finished.
 */
package app.installations;

import storage.PersistedInstallationEntry;

public interface InstallationStateListener {
    boolean onException(Exception exception);

    boolean onStateReached(PersistedInstallationEntry entry);
}
