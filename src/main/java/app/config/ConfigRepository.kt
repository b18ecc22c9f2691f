/*
 * Pairs the remote API with a typed store keyed by workspace id. fetch writes each successful
 * answer through before emitting it, stored reads it back, and clear puts null under the key.
 */
package app.config

import app.state.TypedStore
import com.welredor.android.config.api.ConfigApi
import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.Single

/**
 * Fetches a workspace's configuration and keeps the last one fetched, under the workspace id.
 */
internal class ConfigRepository(
    private val api: ConfigApi,
    private val storage: TypedStore<SdkConfiguration>
) {
    fun stored(workspaceId: String): SdkConfiguration? = storage.get(workspaceId)

    fun fetch(workspaceId: String): Single<SdkConfiguration> =
        api.getConfiguration(workspaceId).doOnSuccess { storage.put(workspaceId, it) }

    fun clear(workspaceId: String) = storage.put(workspaceId, null)
}
