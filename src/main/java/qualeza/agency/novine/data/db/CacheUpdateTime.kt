/*
 * Maps each unique name to a single Long time value.
 */
package qualeza.agency.novine.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cache_update_times")
data class CacheUpdateTime(
    @PrimaryKey
    val name: String,
    val time: Long
)
