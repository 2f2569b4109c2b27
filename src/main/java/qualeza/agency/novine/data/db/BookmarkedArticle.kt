/*
 * Holds one row of the bookmarks table, keyed by url, with the same first six fields as
 * ArticleEntity.
 */
package qualeza.agency.novine.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bookmarks")
class BookmarkedArticle(
    val urlToImage: String? = null,
    val published: Long? = null,
    val source: String? = null,
    var category: String,
    val title: String? = null,
    @PrimaryKey
    val url: String
)
