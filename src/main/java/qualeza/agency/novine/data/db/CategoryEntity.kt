/*
 * Holds one category row keyed by name, with an index on isSubscribed.
 */
package qualeza.agency.novine.data.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "categories",
    indices = [Index("isSubscribed")]
)
data class CategoryEntity(
    @PrimaryKey
    val name: String,
    var isSubscribed: Boolean = false
)
