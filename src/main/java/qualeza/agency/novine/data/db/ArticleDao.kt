/*
 * Room queries over the articles table, ordered by published time, plus the deleted_articles url
 * list. Inserts skip urls already stored, paging queries take an offset and a limit, and flag
 * updates find rows by url. Trending state is rebuilt by clearing isTrending in all rows or in
 * some categories, then setting it per url; the two LiveData queries emit again after such writes.
 */
package qualeza.agency.novine.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ArticleDao {
    // Stored rows keep their read flags when the same url comes again.
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(articles: List<ArticleEntity>)

    /**
     * Keeps the n newest rows by published time and deletes the rest; with n = 0 the subquery is
     * empty and every row is deleted.
     */
    @Query("DELETE FROM articles WHERE url NOT IN (SELECT url FROM articles ORDER BY published DESC LIMIT :n)")
    suspend fun deleteArticlesKeepLatestN(n: Int)

    // "Sve" counts every category.
    @Query("SELECT COUNT(*) FROM (SELECT url FROM articles WHERE :category = 'Sve' OR category = :category ORDER BY published DESC LIMIT :limit OFFSET :offset)")
    suspend fun getArticlesCount(category: String, offset: Int, limit: Int): Int

    /**
     * Pages across all categories; with offset 20 and limit 10 it returns the 21st to 30th newest
     * rows.
     */
    @Query("SELECT * FROM articles ORDER BY published DESC LIMIT :limit OFFSET :offset")
    suspend fun getArticles(offset: Int, limit: Int): List<ArticleEntity>

    /**
     * Same paging, limited to rows whose category equals the argument exactly.
     */
    @Query("SELECT * FROM articles WHERE category = :category ORDER BY published DESC LIMIT :limit OFFSET :offset")
    suspend fun getArticlesByCategory(category: String, offset: Int, limit: Int): List<ArticleEntity>

    @Query("SELECT url FROM deleted_articles")
    suspend fun getDeletedArticles(): List<String>

    /**
     * A url already in the list is left as it is.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertDeletedArticle(article: DeletedArticle)

    @Query("UPDATE articles SET isTrending = 0")
    suspend fun clearTrendingArticles()

    /**
     * Clears the flag only in the listed categories; an empty list matches no row.
     */
    @Query("UPDATE articles SET isTrending = 0 WHERE category IN (:categories)")
    suspend fun clearTrendingArticlesByCategories(categories: List<String>)

    @Query("UPDATE articles SET isTrending = 1 WHERE url = :url")
    suspend fun setArticleAsTrending(url: String)

    @Query("UPDATE articles SET readTimes = :readTimes WHERE url = :url")
    suspend fun setArticleReadTimes(url: String, readTimes: Int)

    /**
     * Rows come most-read first, using the counts stored by setArticleReadTimes.
     */
    @Query("SELECT * FROM articles WHERE isTrending = 1 ORDER BY readTimes DESC")
    fun getAllTrendingArticlesLiveData(): LiveData<List<ArticleEntity>>

    @Query("SELECT * FROM articles WHERE isTrending = 1 AND category = :category ORDER BY readTimes DESC")
    fun getTrendingArticlesLiveData(category: String): LiveData<List<ArticleEntity>>

    @Query("DELETE FROM articles WHERE category = :category")
    suspend fun deleteArticlesByCategory(category: String)

    @Query("DELETE FROM articles WHERE source = :source")
    suspend fun deleteArticlesBySource(source: String)

    @Query("UPDATE articles SET isStoryRead = 1 WHERE url = :url")
    suspend fun markStoryAsRead(url: String)

    @Query("UPDATE articles SET isReadForDuration = 1 WHERE url = :url")
    suspend fun setArticleAsReadForDuration(url: String)

    @Query("UPDATE articles SET isRead = 1 WHERE url = :url")
    suspend fun marksAsRead(url: String)
}
