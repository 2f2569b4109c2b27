/*
 * Serves news articles by pairing a Room database cache with a remote news API. Page requests
 * check a per-category update time, fetch from the API when the cache is stale, forced or short of
 * a full page, store the results, then read the page back from the database with locally deleted
 * URLs removed. Trending refreshes insert the fetched articles, copy their read counts, and
 * re-flag trending URLs inside a transaction. Trending lists and the per-category update time are
 * observed as LiveData taken straight from the DAOs.
 */
package app.news.repository

import androidx.lifecycle.LiveData
import androidx.room.withTransaction
import qualeza.agency.novine.api.models.Article
import qualeza.agency.novine.api.NewsApi
import qualeza.agency.novine.api.parameters.ArticleUrl
import qualeza.agency.novine.api.parameters.GetNewsFilter
import qualeza.agency.novine.data.db.AppDatabase
import qualeza.agency.novine.data.db.ArticleDao
import qualeza.agency.novine.data.db.ArticleEntity
import qualeza.agency.novine.data.db.CacheUpdateTime
import qualeza.agency.novine.data.db.CacheUpdateTimeDao
import qualeza.agency.novine.data.db.CategoryDao
import qualeza.agency.novine.data.db.DeletedArticle
import qualeza.agency.novine.data.db.SourceDao
import qualeza.agency.novine.data.db.toEntity
import kotlinx.coroutines.coroutineScope
import org.joda.time.DateTime
import java.util.Date
import java.util.concurrent.TimeUnit

class ArticleRepository(
    private val newsApi: NewsApi,
    private val database: AppDatabase,
    private val articleDao: ArticleDao,
    private val sourceDao: SourceDao,
    private val categoryDao: CategoryDao,
    private val cacheUpdateTimeDao: CacheUpdateTimeDao
) {

    // How long a category's stored articles count as fresh.
    private fun cacheDurationMillis() = TimeUnit.MINUTES.toMillis(15)

    /**
     * A category with no stored update time falls back to 0, so it always counts as stale. With
     * the 15-minute window, an update 10 minutes ago is fresh and one 20 minutes ago is not.
     */
    private suspend fun isCacheFresh(category: String): Boolean {
        // oldest update time that still counts as fresh
        val freshSince: Long = Date().time - cacheDurationMillis()
        val lastUpdateTime = cacheUpdateTimeDao.getTime(category) ?: 0L

        return lastUpdateTime >= freshSince
    }

    private suspend fun fetchNewsForCategory(
        category: String,
        page: Int
    ): List<Article> {
        // "Sve" selects the all-news endpoint, and any other value is sent as the category. Both
        // branches build the same filter from the currently active sources and categories.
        return if (category != "Sve") {
            val sourceNames = sourceDao.getActiveSourcesNames()
            val categoryNames = categoryDao.getActiveCategoriesNames()

            val filter = GetNewsFilter(sourceNames, categoryNames)

            newsApi.getNewsByCategory(category, filter, page)
        } else {
            val sourceNames = sourceDao.getActiveSourcesNames()
            val categoryNames = categoryDao.getActiveCategoriesNames()

            val filter = GetNewsFilter(sourceNames, categoryNames)

            newsApi.getAllNews(filter, page)
        }
    }

    private suspend fun updateTrendingArticles(urls: List<String>, categories: List<String>) {
        database.run {
            // The clear and the new flags commit together. With no categories, every trending flag
            // is cleared; otherwise only the flags in the given categories are cleared.
            withTransaction {
                if (categories.isEmpty()) {
                    articleDao.clearTrendingArticles()
                } else {
                    articleDao.clearTrendingArticlesByCategories(categories)
                }

                urls.forEach { articleDao.setArticleAsTrending(it) }
            }
        }
    }

    private suspend fun cacheArticles(category: String, articles: List<ArticleEntity>) {
        coroutineScope {
            // Trims stored articles to the latest 3000 before inserting the new batch. It then
            // records the current time as this category's last update, which isCacheFresh reads.
            articleDao.deleteArticlesKeepLatestN(
                3000
            )

            articleDao.insert(articles)

            cacheUpdateTimeDao.insert(CacheUpdateTime(category, DateTime.now().millis))
        }
    }

    private suspend fun updateArticleReadTimes(entities: List<ArticleEntity>) {
        database.withTransaction {
            entities.forEach {
                articleDao.setArticleReadTimes(it.url, it.readTimes)
            }
        }
    }

    suspend fun deleteArticle(article: ArticleEntity) {
        // Deleting only records the URL. getArticlesPage drops those URLs from each page it
        // returns, so a page can hold fewer than 100 items.
        articleDao.insertDeletedArticle(DeletedArticle(article.url))
    }

    fun getAllTrendingArticles(): LiveData<List<ArticleEntity>> {
        return articleDao.getAllTrendingArticlesLiveData()
    }

    fun getTrendingArticles(category: String): LiveData<List<ArticleEntity>> {
        return articleDao.getTrendingArticlesLiveData(category)
    }

    suspend fun refreshTrendingNews() {
        val categories = categoryDao.getActiveCategoriesNames()

        val sources = sourceDao.getActiveSourcesNames()

        val filter = GetNewsFilter(sources, categories)

        // The filter and the trending reset both cover all active categories.
        val networkTrending = newsApi.getTrendingNews(filter).toEntity()

        articleDao.insert(networkTrending)

        updateArticleReadTimes(networkTrending)

        // mark the fetched articles as trending for these categories
        updateTrendingArticles(networkTrending.map { it.url }, categories)
    }

    suspend fun getArticlesPage(
        category: String,
        page: Int,
        forceRefresh: Boolean // forces a refresh of the first page
    ): List<ArticleEntity> {
        // Page 1 is refetched when stale or forced. Other pages, and a fresh page 1, are fetched
        // only when the database holds fewer than 100 articles in that page's range. For example,
        // page 3 counts from offset 200 with a limit of 100.
        if (page == 1 && (!isCacheFresh(category) || forceRefresh)) {
            cacheArticles(category, fetchNewsForCategory(category, page).toEntity())
        } else {
            val articlesCount = articleDao.getArticlesCount(category, (page - 1) * 100, 100)

            if (articlesCount < 100) {
                cacheArticles(category, fetchNewsForCategory(category, page).toEntity())
            }
        }

        // Kept as a HashSet so the filter below checks each URL in constant time.
        val deletedArticles: HashSet<String> = articleDao.getDeletedArticles().toHashSet()

        val articlesFromDb = if (category != "Sve") {
            articleDao.getArticlesByCategory(category,
                (page - 1) * 100, 100)
        } else {
            articleDao.getArticles(
                (page - 1) * 100, 100)
        }

        return articlesFromDb.filterNot { deletedArticles.contains(it.url) }
    }

    suspend fun refreshTrendingForCategory(category: String) {
        // Only this one category is used, both for the API filter and for clearing trending flags.
        val categories = listOf(category)

        val sources = sourceDao.getActiveSourcesNames()

        val filter = GetNewsFilter(sources, categories)

        val networkTrending = newsApi.getTrendingNews(filter).toEntity()

        articleDao.insert(networkTrending)

        updateArticleReadTimes(networkTrending)

        // mark the fetched articles as trending for this category
        updateTrendingArticles(networkTrending.map { it.url }, categories)
    }

    suspend fun markStoryAsRead(url: String) {
        articleDao.markStoryAsRead(url)
    }

    suspend fun searchNews(query: String, page: Int): List<Article> {
        return newsApi.getNewsByQuery(query, page)
    }

    suspend fun recordArticleRead(article: ArticleEntity) {
        // The read is reported to the API first, so if that call throws, the local flag is not
        // set.
        newsApi.addReadCount(ArticleUrl(article.url))
        articleDao.setArticleAsReadForDuration(article.url)
    }

    fun getTicker(category: String): LiveData<CacheUpdateTime?> {
        return cacheUpdateTimeDao.getTicker(category)
    }
}
