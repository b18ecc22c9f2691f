/*
 * Provides the installation id and an installation token as asynchronous Tasks.
 */
package app.installations;

import com.google.android.gms.tasks.Task;

public interface InstallationsClient {
    Task<String> getId();

    Task<InstallationTokenResult> getToken(boolean forceRefresh);
}
