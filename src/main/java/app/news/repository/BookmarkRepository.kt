/*
 * Thin pass-through over BookmarkDao: each method forwards a single call, adding no logic, caching
 * or threading of its own.
 */
package app.news.repository

import qualeza.agency.novine.data.db.BookmarkDao
import qualeza.agency.novine.data.db.BookmarkedArticle

class BookmarkRepository(private val bookmarkDao: BookmarkDao) {

    suspend fun addBookmark(article: BookmarkedArticle) {
        bookmarkDao.insert(article)
    }

    suspend fun delete(article: BookmarkedArticle) {
        bookmarkDao.delete(article)
    }

    /**
     * Lookup is by URL alone, not by the whole article.
     */
    suspend fun isBookmarked(articleUrl: String) = bookmarkDao.exists(articleUrl)

    fun getBookmarkedArticlesLiveData() = bookmarkDao.getArticleLiveData()
}
