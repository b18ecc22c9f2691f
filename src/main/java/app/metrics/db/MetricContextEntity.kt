package app.metrics.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The state the SDK was in when metrics were recorded: events stored, segments held and the page
 * (referrer) they were recorded on.
 */
@Entity(tableName = "metric_contexts")
data class MetricContextEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val eventCount: Int,
    val segmentCount: Int,
    val referrer: String
)
