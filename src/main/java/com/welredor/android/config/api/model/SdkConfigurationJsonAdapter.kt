/*
 * Converts SdkConfiguration to and from a JSON object whose keys are the snake_case forms of its
 * properties, such as batch_size for batchSize. Decoding scans the object in any key order and
 * fills one nullable local per property, then builds the data class, so all 25 keys are required
 * and none may be null. Encoding writes all 25 keys in declaration order through the same shared
 * adapters, so its output carries every key that decoding demands.
 */
package com.welredor.android.config.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SdkConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<SdkConfiguration>() {
    /**
     * The order here is the contract. selectName returns the position of a matched key, and
     * fromJson's branches assume that 0 is enabled and 24 is classification_models. Inserting a
     * key in the middle shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enabled", "storage_id", "sync_frequency_seconds", "batch_size", "batch_delay_seconds", "events_cache_size_limit", "limit_events_enabled", "events_limit", "cache_size", "metric_batch_size_limit", "metric_debounce_seconds", "script_refresh_interval_in_seconds", "delta_interval_seconds", "max_state_age_seconds", "geo_isp_timeout_seconds", "watson_timeout_seconds", "error_quota_limit", "error_quota_period_seconds", "engagement_enabled", "engagement_event_seconds", "tpd_aliases", "tpd_usage_excluded_tags", "tpd_usage_cache_size_limit", "session_timeout_seconds", "classification_models")

    /**
     * Serves every Boolean property: enabled, limit_events_enabled and engagement_enabled. Values
     * must be JSON true or false; Moshi rejects a quoted "true".
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enabled")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "storageId")

    /**
     * Moshi's standard Long and Int adapters reject a number with a fractional part, and the Int
     * adapter also rejects a number beyond Int range, such as 3000000000, with a
     * JsonDataException.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType, emptySet(), "syncFrequencySeconds")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "batchSize")

    /**
     * Parameterized List<String> type, shared by both tag lists.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tpdAliases")

    private val sdkConfigurationClassificationModelsAdapter: JsonAdapter<SdkConfiguration.ClassificationModels> = moshi.adapter(SdkConfiguration.ClassificationModels::class.java, emptySet(), "clmConfig")

    override fun fromJson(reader: JsonReader): SdkConfiguration {
        // Null here means the key has not been seen yet; a local that is still null after the loop
        // means the key was absent.
        var enabled: Boolean? = null
        var storageId: String? = null
        var syncFrequencySeconds: Long? = null
        var batchSize: Int? = null
        var batchDelaySeconds: Long? = null
        var eventsCacheSizeLimit: Int? = null
        var limitEventsEnabled: Boolean? = null
        var eventsLimit: Int? = null
        var cacheSize: Int? = null
        var metricBatchSizeLimit: Int? = null
        var metricDebounceSeconds: Long? = null
        var scriptRefreshIntervalInSeconds: Long? = null
        var deltaIntervalSeconds: Long? = null
        var maxStateAgeSeconds: Int? = null
        var geoIspTimeoutSeconds: Int? = null
        var watsonTimeoutSeconds: Int? = null
        var errorQuotaLimit: Int? = null
        var errorQuotaPeriodSeconds: Long? = null
        var engagementEnabled: Boolean? = null
        var engagementEventSeconds: Long? = null
        var tpdAliases: List<String>? = null
        var tpdUsageExcludedTags: List<String>? = null
        var tpdUsageCacheSizeLimit: Int? = null
        var sessionTimeoutSeconds: Long? = null
        var clmConfig: SdkConfiguration.ClassificationModels? = null
        // Expects an object; a top-level array or primitive makes beginObject throw.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any key fails right here through unexpectedNull, which names
                // both the property and the key; for example, batch_size: null is reported as
                // batchSize.
                0 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled", reader)
                // A repeated key is read again and overwrites the earlier value, so the last
                // occurrence wins.
                1 -> storageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storageId", "storage_id", reader)
                // Durations such as sync_frequency_seconds are read as Long seconds with no range
                // check, so zero or negative values pass through unchanged.
                2 -> syncFrequencySeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("syncFrequencySeconds", "sync_frequency_seconds", reader)
                3 -> batchSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("batchSize", "batch_size", reader)
                4 -> batchDelaySeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("batchDelaySeconds", "batch_delay_seconds", reader)
                // Size limits such as events_cache_size_limit are plain Ints and are accepted as
                // they stand, including 0 and negatives.
                5 -> eventsCacheSizeLimit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventsCacheSizeLimit", "events_cache_size_limit", reader)
                6 -> limitEventsEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limitEventsEnabled", "limit_events_enabled", reader)
                7 -> eventsLimit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventsLimit", "events_limit", reader)
                8 -> cacheSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cacheSize", "cache_size", reader)
                9 -> metricBatchSizeLimit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metricBatchSizeLimit", "metric_batch_size_limit", reader)
                10 -> metricDebounceSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metricDebounceSeconds", "metric_debounce_seconds", reader)
                11 -> scriptRefreshIntervalInSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scriptRefreshIntervalInSeconds", "script_refresh_interval_in_seconds", reader)
                12 -> deltaIntervalSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deltaIntervalSeconds", "delta_interval_seconds", reader)
                // max_state_age_seconds is an Int while most other second counts are Long, so a
                // value beyond Int range fails here even though it would pass for
                // delta_interval_seconds.
                13 -> maxStateAgeSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxStateAgeSeconds", "max_state_age_seconds", reader)
                14 -> geoIspTimeoutSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoIspTimeoutSeconds", "geo_isp_timeout_seconds", reader)
                15 -> watsonTimeoutSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("watsonTimeoutSeconds", "watson_timeout_seconds", reader)
                16 -> errorQuotaLimit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorQuotaLimit", "error_quota_limit", reader)
                // The quota period and the quota limit are stored as read, with no check that the
                // period is positive.
                17 -> errorQuotaPeriodSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorQuotaPeriodSeconds", "error_quota_period_seconds", reader)
                18 -> engagementEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("engagementEnabled", "engagement_enabled", reader)
                19 -> engagementEventSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("engagementEventSeconds", "engagement_event_seconds", reader)
                // A list is decoded whole; an empty array is accepted and yields an empty list.
                20 -> tpdAliases = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tpdAliases", "tpd_aliases", reader)
                21 -> tpdUsageExcludedTags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tpdUsageExcludedTags", "tpd_usage_excluded_tags", reader)
                22 -> tpdUsageCacheSizeLimit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tpdUsageCacheSizeLimit", "tpd_usage_cache_size_limit", reader)
                23 -> sessionTimeoutSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionTimeoutSeconds", "session_timeout_seconds", reader)
                // classification_models must be present and non-null, even though
                // ClassificationModels declares defaults for its own fields.
                24 -> clmConfig = sdkConfigurationClassificationModelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clmConfig", "classification_models", reader)
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested objects
                    // included, so extra keys from the server do not break decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing keys are detected only after the object is closed, so every unknown or
        // out-of-order key has been consumed first.
        reader.endObject()
        // Arguments are evaluated in declaration order, so when several keys are missing the error
        // names the first of them; for input holding only batch_size, the exception names enabled.
        return SdkConfiguration(
            enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
            storageId = storageId ?: throw Util.missingProperty("storageId", "storage_id", reader),
            syncFrequencySeconds = syncFrequencySeconds ?: throw Util.missingProperty("syncFrequencySeconds", "sync_frequency_seconds", reader),
            batchSize = batchSize ?: throw Util.missingProperty("batchSize", "batch_size", reader),
            batchDelaySeconds = batchDelaySeconds ?: throw Util.missingProperty("batchDelaySeconds", "batch_delay_seconds", reader),
            eventsCacheSizeLimit = eventsCacheSizeLimit ?: throw Util.missingProperty("eventsCacheSizeLimit", "events_cache_size_limit", reader),
            limitEventsEnabled = limitEventsEnabled ?: throw Util.missingProperty("limitEventsEnabled", "limit_events_enabled", reader),
            eventsLimit = eventsLimit ?: throw Util.missingProperty("eventsLimit", "events_limit", reader),
            cacheSize = cacheSize ?: throw Util.missingProperty("cacheSize", "cache_size", reader),
            metricBatchSizeLimit = metricBatchSizeLimit ?: throw Util.missingProperty("metricBatchSizeLimit", "metric_batch_size_limit", reader),
            metricDebounceSeconds = metricDebounceSeconds ?: throw Util.missingProperty("metricDebounceSeconds", "metric_debounce_seconds", reader),
            scriptRefreshIntervalInSeconds = scriptRefreshIntervalInSeconds ?: throw Util.missingProperty("scriptRefreshIntervalInSeconds", "script_refresh_interval_in_seconds", reader),
            deltaIntervalSeconds = deltaIntervalSeconds ?: throw Util.missingProperty("deltaIntervalSeconds", "delta_interval_seconds", reader),
            maxStateAgeSeconds = maxStateAgeSeconds ?: throw Util.missingProperty("maxStateAgeSeconds", "max_state_age_seconds", reader),
            geoIspTimeoutSeconds = geoIspTimeoutSeconds ?: throw Util.missingProperty("geoIspTimeoutSeconds", "geo_isp_timeout_seconds", reader),
            watsonTimeoutSeconds = watsonTimeoutSeconds ?: throw Util.missingProperty("watsonTimeoutSeconds", "watson_timeout_seconds", reader),
            errorQuotaLimit = errorQuotaLimit ?: throw Util.missingProperty("errorQuotaLimit", "error_quota_limit", reader),
            errorQuotaPeriodSeconds = errorQuotaPeriodSeconds ?: throw Util.missingProperty("errorQuotaPeriodSeconds", "error_quota_period_seconds", reader),
            engagementEnabled = engagementEnabled ?: throw Util.missingProperty("engagementEnabled", "engagement_enabled", reader),
            engagementEventSeconds = engagementEventSeconds ?: throw Util.missingProperty("engagementEventSeconds", "engagement_event_seconds", reader),
            tpdAliases = tpdAliases ?: throw Util.missingProperty("tpdAliases", "tpd_aliases", reader),
            tpdUsageExcludedTags = tpdUsageExcludedTags ?: throw Util.missingProperty("tpdUsageExcludedTags", "tpd_usage_excluded_tags", reader),
            tpdUsageCacheSizeLimit = tpdUsageCacheSizeLimit ?: throw Util.missingProperty("tpdUsageCacheSizeLimit", "tpd_usage_cache_size_limit", reader),
            sessionTimeoutSeconds = sessionTimeoutSeconds ?: throw Util.missingProperty("sessionTimeoutSeconds", "session_timeout_seconds", reader),
            clmConfig = clmConfig ?: throw Util.missingProperty("clmConfig", "classification_models", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SdkConfiguration?) {
        if (value_ == null) {
            // Encoding null throws; wrapping the adapter with nullSafe makes it write a JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name written here must match its entry in options exactly, or the output cannot be
        // decoded again.
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.name("storage_id")
        stringAdapter.toJson(writer, value_.storageId)
        writer.name("sync_frequency_seconds")
        longAdapter.toJson(writer, value_.syncFrequencySeconds)
        writer.name("batch_size")
        intAdapter.toJson(writer, value_.batchSize)
        writer.name("batch_delay_seconds")
        longAdapter.toJson(writer, value_.batchDelaySeconds)
        writer.name("events_cache_size_limit")
        intAdapter.toJson(writer, value_.eventsCacheSizeLimit)
        writer.name("limit_events_enabled")
        booleanAdapter.toJson(writer, value_.limitEventsEnabled)
        writer.name("events_limit")
        intAdapter.toJson(writer, value_.eventsLimit)
        writer.name("cache_size")
        intAdapter.toJson(writer, value_.cacheSize)
        writer.name("metric_batch_size_limit")
        intAdapter.toJson(writer, value_.metricBatchSizeLimit)
        writer.name("metric_debounce_seconds")
        longAdapter.toJson(writer, value_.metricDebounceSeconds)
        writer.name("script_refresh_interval_in_seconds")
        longAdapter.toJson(writer, value_.scriptRefreshIntervalInSeconds)
        writer.name("delta_interval_seconds")
        longAdapter.toJson(writer, value_.deltaIntervalSeconds)
        writer.name("max_state_age_seconds")
        intAdapter.toJson(writer, value_.maxStateAgeSeconds)
        writer.name("geo_isp_timeout_seconds")
        intAdapter.toJson(writer, value_.geoIspTimeoutSeconds)
        writer.name("watson_timeout_seconds")
        intAdapter.toJson(writer, value_.watsonTimeoutSeconds)
        writer.name("error_quota_limit")
        intAdapter.toJson(writer, value_.errorQuotaLimit)
        writer.name("error_quota_period_seconds")
        longAdapter.toJson(writer, value_.errorQuotaPeriodSeconds)
        writer.name("engagement_enabled")
        booleanAdapter.toJson(writer, value_.engagementEnabled)
        writer.name("engagement_event_seconds")
        longAdapter.toJson(writer, value_.engagementEventSeconds)
        writer.name("tpd_aliases")
        // Lists are written as JSON arrays of strings; an empty list becomes [].
        listOfStringAdapter.toJson(writer, value_.tpdAliases)
        writer.name("tpd_usage_excluded_tags")
        listOfStringAdapter.toJson(writer, value_.tpdUsageExcludedTags)
        writer.name("tpd_usage_cache_size_limit")
        intAdapter.toJson(writer, value_.tpdUsageCacheSizeLimit)
        writer.name("session_timeout_seconds")
        longAdapter.toJson(writer, value_.sessionTimeoutSeconds)
        writer.name("classification_models")
        // The nested models object is written by its own adapter as the value of
        // classification_models.
        sdkConfigurationClassificationModelsAdapter.toJson(writer, value_.clmConfig)
        writer.endObject()
    }

    /**
     * 38 is exactly the length of the built text: 21 for the prefix, 16 for the class name and 1
     * for the bracket.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SdkConfiguration").append(')')
    }
}
