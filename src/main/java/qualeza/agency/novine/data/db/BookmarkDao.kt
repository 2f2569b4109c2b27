/*
 * Room access to the bookmarks table. A bookmark is stored or replaced whole, removed by entity,
 * checked by url, and observed as a LiveData list with the newest published first.
 */
package qualeza.agency.novine.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BookmarkDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(article: BookmarkedArticle)

    @Delete
    suspend fun delete(article: BookmarkedArticle)

    /**
     * True when at least one bookmark has this url.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM bookmarks WHERE url = :url)")
    suspend fun exists(url: String): Boolean

    @Query("SELECT * FROM bookmarks ORDER BY published DESC")
    fun getArticleLiveData(): LiveData<List<BookmarkedArticle>>
}
