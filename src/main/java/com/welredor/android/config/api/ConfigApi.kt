/*
 * Retrofit interface that fetches the SDK configuration as a Single; workspace id abc requests
 * abc-android.json relative to the base URL.
 */
package com.welredor.android.config.api

import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

internal interface ConfigApi {
    /**
     * The workspace's configuration for Android, served by the CDN.
     */
    @GET("{workspaceId}-android.json")
    fun getConfiguration(@Path("workspaceId") workspaceId: String): Single<SdkConfiguration>
}
