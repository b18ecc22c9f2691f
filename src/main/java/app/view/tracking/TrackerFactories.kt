package app.view.tracking

import android.content.Context
import app.events.Event
import app.providers.Provider
import app.sinks.Sink
import app.storage.Storage
import app.tracking.WelredorSdk
import web.service.WebService

/**
 * Forwards every argument to WelredorSdk in a different order: storage moves after cdnBaseUrl and
 * jitterMillis after metricsEnabled. Positional edits must follow that order.
 */
public fun createTracker(
    context: Context,
    apiKey: String,
    workspaceId: String,
    registerPackageInfoProviders: List<Provider>,
    storage: Storage,
    jitterMillis: (Long) -> Long,
    baseUrl: String = "https://api.welredor.app/v2.0/",
    cdnBaseUrl: String = "https://cdn.welredor.app/",
    sdkInitializeTimeoutMillis: Long = 500,
    metricsEnabled: Boolean = BuildConfig.ENABLE_METRIC_DATETIME,
    overrideAnalyticsEventsTracker: Sink<List<Event>>? = null
): WelredorSdk =
    WelredorSdk(
        context,
        apiKey,
        workspaceId,
        registerPackageInfoProviders,
        WebService.serverUrl(baseUrl),
        WebService.serverUrl(cdnBaseUrl),
        storage,
        sdkInitializeTimeoutMillis,
        metricsEnabled,
        jitterMillis,
        overrideAnalyticsEventsTracker
    )
