package data.alias.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One alias per tag: name is the identity, a null priority is the lowest and a null expiry never
 * expires.
 */
@Entity(tableName = "aliases")
data class AliasInfo(
    @PrimaryKey val tag: String,
    val name: String,
    val priority: Int?,
    val expiry: Date?
)
