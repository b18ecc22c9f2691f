package com.welredor.android.config.api.model

import com.squareup.moshi.JsonClass

/**
 * The workspace's SDK settings, fetched from the CDN: batching and limits of the event queue,
 * timing of the state sync, enrichment timeouts, error quota, page engagement, third-party data
 * and classification models.
 */
@JsonClass(generateAdapter = true)
data class SdkConfiguration(
    val enabled: Boolean,
    val storageId: String,
    val syncFrequencySeconds: Long,
    val batchSize: Int,
    val batchDelaySeconds: Long,
    val eventsCacheSizeLimit: Int,
    val limitEventsEnabled: Boolean,
    val eventsLimit: Int,
    val cacheSize: Int,
    val metricBatchSizeLimit: Int,
    val metricDebounceSeconds: Long,
    val scriptRefreshIntervalInSeconds: Long,
    val deltaIntervalSeconds: Long,
    val maxStateAgeSeconds: Int,
    val geoIspTimeoutSeconds: Int,
    val watsonTimeoutSeconds: Int,
    val errorQuotaLimit: Int,
    val errorQuotaPeriodSeconds: Long,
    val engagementEnabled: Boolean,
    val engagementEventSeconds: Long,
    val tpdAliases: List<String>,
    val tpdUsageExcludedTags: List<String>,
    val tpdUsageCacheSizeLimit: Int,
    val sessionTimeoutSeconds: Long,
    val clmConfig: ClassificationModels
) {
    /**
     * Whether the classification call runs, and how long the cohorts must stay unchanged first.
     */
    @JsonClass(generateAdapter = true)
    data class ClassificationModels(
        val isEnabled: Boolean = false,
        val debounceMs: Long = 0L
    )
}
