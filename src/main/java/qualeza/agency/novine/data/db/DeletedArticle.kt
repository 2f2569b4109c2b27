/*
 * Room table holding one row per article URL, keyed by the URL itself.
 */
package qualeza.agency.novine.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "deleted_articles")
data class DeletedArticle(@PrimaryKey val url: String)
