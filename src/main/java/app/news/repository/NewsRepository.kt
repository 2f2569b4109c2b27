/*
 * Keeps the local category and article tables in step with the user's category subscriptions and
 * with Firebase Cloud Messaging topics. Categories can be pulled from the network into the
 * category table, and are always read back from that table. Changing a subscription stores the
 * flag, clears all news cache times, removes that category's articles when unsubscribing, and then
 * subscribes to or unsubscribes from the matching topic, whose result is only logged.
 */
package app.news.repository

import android.util.Log
import androidx.room.withTransaction
import app.binding.slugify
import com.google.firebase.messaging.FirebaseMessaging
import qualeza.agency.novine.api.NewsApi
import qualeza.agency.novine.data.db.AppDatabase
import qualeza.agency.novine.data.db.ArticleDao
import qualeza.agency.novine.data.db.CacheUpdateTimeDao
import qualeza.agency.novine.data.db.CategoryDao
import qualeza.agency.novine.data.db.CategoryEntity
import qualeza.agency.novine.data.db.toEntity
import com.google.android.gms.tasks.Task

class NewsRepository(
    private val newsApi: NewsApi,
    private val database: AppDatabase,
    private val articleDao: ArticleDao,
    private val categoryDao: CategoryDao,
    private val cacheUpdateTimeDao: CacheUpdateTimeDao
) {

    /**
     * With the default false, no network call is made and the stored list is returned as is. With
     * true, the fetched categories are inserted first, so the returned list includes them.
     */
    suspend fun refreshCategories(fromNetwork: Boolean = false): List<CategoryEntity> {
        if (fromNetwork) {
            val categories = newsApi.getCategories()
            categoryDao.insert(categories.toEntity())
        }
        return categoryDao.getCategories()
    }

    fun getCategoriesLiveData() = categoryDao.getCategoriesLiveData()

    suspend fun updateCategorySubscription(category: CategoryEntity) {
        categoryDao.update(category.name, category.isSubscribed)
        // Runs for both subscribing and unsubscribing, before any articles are deleted.
        cacheUpdateTimeDao.deleteAllNewsCache()
        if (!category.isSubscribed) {
            articleDao.deleteArticlesByCategory(category.name)
        }

        // FCM topic names are the slugified category names
        val slugifiedName = category.name.slugify()

        // The topic call is asynchronous, so this function returns before the listener runs. A
        // failure is only logged, and the local flag stays changed.
        if (category.isSubscribed) {
            FirebaseMessaging.getInstance().subscribeToTopic(slugifiedName)
                .addOnCompleteListener { logSubscribeResult(slugifiedName, it) }
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(slugifiedName)
                .addOnCompleteListener { logUnsubscribeResult(slugifiedName, it) }
        }
    }

    suspend fun deleteArticlesOfUnsubscribedCategories() {
        // One transaction around the read and every deletion means either all unsubscribed
        // categories lose their articles or, if a step throws, none do.
        database.withTransaction {
            categoryDao.getCategories()
                .filter { !it.isSubscribed }
                .map { it.name }
                .forEach { categoryName -> articleDao.deleteArticlesByCategory(categoryName) }
        }
    }

    private fun logSubscribeResult(topic: String, status: Task<Void>) {
        Log.i("FCMSubscribe", "Subscribe to topic $topic status = ${status.isSuccessful}")
    }

    private fun logUnsubscribeResult(topic: String, status: Task<Void>) {
        Log.i("FCMSubscribe", "Unsubscribe from topic $topic status = ${status.isSuccessful}")
    }
}
