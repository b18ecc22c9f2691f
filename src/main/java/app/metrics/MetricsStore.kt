package app.metrics

import app.metrics.db.MetricContextEntity
import app.metrics.db.MetricEntity
import io.reactivex.Flowable
import arrow.core.None
import arrow.core.Option
import java.util.Date

/** Store for metrics. */
abstract class MetricsStore {

    abstract val version: Int

    /**
     * Save [metrics] to the store, and [context] when nothing is counted for its id yet.
     */
    open fun saveMetrics(context: MetricContextEntity, metrics: List<MetricEntity>) {
        // Metrics are inserted before the count is taken.
        insertMetricRecords(*metrics.toTypedArray())
        if (countMetrics(context.id) == 0) {
            insertContextRows(context)
        }
    }

    /** Save [context] to the store. */
    abstract fun insertContextRows(context: MetricContextEntity): Int

    /** Save [metrics] to the store. */
    abstract fun insertMetricRecords(vararg metrics: MetricEntity): Int

    /** Get all contexts from the store that match the given properties. */
    abstract fun findContexts(
        platformId: Int,
        feature: Int,
        contextProperties: String
    ): List<MetricContextEntity>

    /** Get a live stream of metrics in the store. */
    abstract fun observeMetrics(version: Long): Flowable<List<MetricEntity>>

    /** Get a live stream of all contexts. */
    abstract fun observeContexts(): Flowable<List<MetricContextEntity>>

    /**
     * Count all recorded metrics for a given [version].
     */
    abstract fun countMetrics(version: Long): Int

    /**
     * Record [value] for [name] in the store, where platformId, feature
     * and [contextProperties] are used to find association between context and metric,
     * and [dimensions] and [time] are associated with the metric. If no context exists for the
     * provided [platformId], [feature] and [contextProperties], a new context is created.
     */
    open fun recordMetric(
        platformId: Int,
        feature: Int,
        contextProperties: String?,
        name: String,
        value: Double,
        dimensions: Map<String, Any>,
        time: Date
    ) {
        // A null contextProperties is looked up and stored as "". The first branch reuses the
        // found context's id. The other inserts a context with id 0L and uses the id insertContext
        // returns.
        val contextId = when (val context = Option.fromNullable(findContexts(feature, platformId, contextProperties ?: "").firstOrNull())) {
            is arrow.core.Some -> context.value.id
            is None -> insertContext(MetricContextEntity(0L, platformId, feature, contextProperties ?: ""))
        }
        // The metric is written with id 0L and tied to its context only through contextId.
        insertMetric(MetricEntity(0L, name, value, time, contextId, dimensions))
    }

    /** Save [context] to the store. */
    abstract fun insertContext(context: MetricContextEntity): Long

    /** Save [metric] to the store. */
    abstract fun insertMetric(metric: MetricEntity): Long
}
