package app.metrics.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One recorded metric, waiting to be published under its context.
 */
@Entity(tableName = "metrics")
data class MetricEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val name: String,
    val value: Double,
    val time: Date,
    val contextId: Long,
    val dimensions: Map<String, Any>
)
