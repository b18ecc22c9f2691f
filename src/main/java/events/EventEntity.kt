package events

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * The default id of 0 lets Room generate the key on insert.
 */
@Entity(tableName = "events")
internal data class EventEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val userId: String?,
    val name: String,
    val time: Date,
    val sessionId: String?,
    val visitId: String?,
    val segments: List<String>,
    val properties: Map<String, Any?>,
    val welredorId: String
) {
    /**
     * The empty companion allows extension functions on EventEntity.Companion.
     */
    companion object
}
