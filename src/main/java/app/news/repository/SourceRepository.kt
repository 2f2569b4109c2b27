/*
 * Keeps the locally stored news sources in step with the server and with the user's choices.
 * refreshSources reads the database and, when forced, first fetches the server list, deletes
 * sources that are no longer on the server along with their articles, and inserts the fetched
 * list. deleteArticlesOfDisabledSources reuses refreshSources inside a Room transaction.
 * updateSource saves a source's enabled flag, clears cached update times, and subscribes to or
 * unsubscribes from the Firebase topic derived from the source name.
 */
package app.news.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.room.withTransaction
import app.binding.slugify
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import qualeza.agency.novine.api.NewsApi
import qualeza.agency.novine.data.db.AppDatabase
import qualeza.agency.novine.data.db.ArticleDao
import qualeza.agency.novine.data.db.CacheUpdateTimeDao
import qualeza.agency.novine.data.db.CategoryDao
import qualeza.agency.novine.data.db.CategoryEntity
import qualeza.agency.novine.data.db.SourceDao
import qualeza.agency.novine.data.db.SourceEntity
import qualeza.agency.novine.data.db.toEntity
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class SourceRepository(
    private val newsApi: NewsApi,
    private val database: AppDatabase,
    private val newsDao: ArticleDao,
    private val sourceDao: SourceDao,
    private val categoryDao: CategoryDao,
    private val cacheUpdateTimeDao: CacheUpdateTimeDao
) {

    suspend fun deleteArticlesOfDisabledSources() {
        database.withTransaction {
            // With no force argument this only reads local rows, so no network call happens inside
            // the transaction. Articles of every disabled source are deleted by name.
            refreshSources().filter { !it.isEnabled }.map { it.name }
                .forEach { newsDao.deleteArticlesBySource(it) }
        }
    }

    // Drop sources from DB that are missing from the server. Default (`force = false`)
    // only returns the local DB contents.
    suspend fun refreshSources(force: Boolean = false) = coroutineScope {
        if (force) {
            val sources = newsApi.getSources()
            val dbSources = sourceDao.getSources().map { it.name }.toHashSet()
            val serverSources = sources.map { it.name }.toHashSet()
            // Example: database {A, B, C} and server {B, C, D} give removed {A}; D arrives through
            // the insert below.
            val removedSources = dbSources - serverSources
            removedSources.map {
                // Each removed source runs concurrently, deleting its articles before its row;
                // awaitAll waits for all of them and fails if any one fails.
                async {
                    newsDao.deleteArticlesBySource(it)
                    sourceDao.deleteSource(it)
                }
            }.awaitAll()
            // Runs only after every removal has finished.
            sourceDao.insert(sources.toEntity())
        }
        sourceDao.getSources()
    }

    fun getSourcesLiveData(): LiveData<List<SourceEntity>> = sourceDao.getSourcesLiveData()

    // The "Blogovi" category row is kept (upserted) while at least one source of that
    // type is active, and deleted otherwise.
    suspend fun updateBlogCategory() {
        val active = sourceDao.getActiveSourcesByType("Blogovi")
        if (active.isNotEmpty())
            categoryDao.upsert(CategoryEntity("Blogovi", true))
        else
            categoryDao.delete(CategoryEntity("Blogovi"))
    }

    suspend fun updateSource(source: SourceEntity) {
        sourceDao.update(source.name, source.isEnabled)
        // Clear the stored cache update times so the next refresh reloads.
        cacheUpdateTimeDao.delete()

        val topic = source.name.slugify()
        // Only the completion status is logged; the task is not awaited, so this method returns
        // before the subscription change completes.
        if (source.isEnabled) FirebaseMessaging.getInstance().subscribeToTopic(topic)
            .addOnCompleteListener { t -> logSubscribe(topic, t) }
        else FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
            .addOnCompleteListener { t -> logUnsubscribe(topic, t) }
    }

    private fun logSubscribe(topic: String, task: Task<Void>) {
        Log.i("FCMSubscribe", "Subscribe to topic $topic status = ${task.isSuccessful}")
    }

    private fun logUnsubscribe(topic: String, task: Task<Void>) {
        Log.i("FCMSubscribe", "Unsubscribe from topic $topic status = ${task.isSuccessful}")
    }

}
