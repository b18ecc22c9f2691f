/*
 * Holds a metric's name, value and dimensions. Companion factories fix each metric's name and
 * convert counts, sizes and millisecond latencies to Double.
 */
package com.welredor.android.metrics

/**
 * One measurement of the SDK's own health, recorded by the metric tracker and published in
 * batches: its name, value and optional dimensions.
 */
data class Metric(
    val name: String,
    val value: Double,
    val dimensions: Map<String, Any> = emptyMap()
) {
    companion object {
        /**
         * The latency is passed in milliseconds and stored unchanged as a Double, with no
         * dimensions.
         */
        fun consumeEvents(latencyMillis: Long) = Metric("sdk_events_consume_time", latencyMillis.toDouble())

        fun updateState(latencyMillis: Long) = Metric("sdk_state_update_time", latencyMillis.toDouble())

        fun calculateDelta(latencyMillis: Long) = Metric("sdk_state_delta_time", latencyMillis.toDouble())

        fun updateExternal(latencyMillis: Long) = Metric("sdk_state_external_update_time", latencyMillis.toDouble())

        fun eventBatchSize(size: Int) = Metric("sdk_events_batch_size", size.toDouble())

        fun eventsFailed(count: Int) = Metric("sdk_events_failed", count.toDouble())

        fun stateSize(size: Int) = Metric("sdk_state_size", size.toDouble())

        /**
         * Online status is encoded numerically: true gives 1.0 and false gives 0.0.
         */
        fun onlineStatus(online: Boolean) = Metric("sdk_online", if (online) 1.0 else 0.0)
    }
}
