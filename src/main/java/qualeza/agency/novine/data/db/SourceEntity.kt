/*
 * Room table of sources keyed by name, with a mutable isEnabled that starts false.
 */
package qualeza.agency.novine.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sources")
data class SourceEntity(
    @PrimaryKey
    val name: String,
    val type: String,
    var isEnabled: Boolean = false,
)
