/*
 * Turns the repository's bookmark stream into article entities, fills a feed adapter with them
 * and, for non-empty lists, starts a coroutine that delivers native ads into adapter slots. Each
 * adapter change goes through the isListIdle check: it is applied at once when the callback
 * reports idle, and otherwise posted to the main looper. The adapter's loadAd callback queues slot
 * indices into an unbounded channel, and the ad coroutines drain it. Turning ads off in
 * preferences strips the ads from the adapter and closes the channel, which ends those coroutines.
 */
package app.ui

import android.app.Application
import android.os.Handler
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.ads.AdManager
import app.articles.ArticleFeedAdapter
import app.articles.ArticleListViewModel
import app.news.repository.BookmarkRepository
import app.prefs.Preferences
import qualeza.agency.novine.data.db.ArticleEntity
import qualeza.agency.novine.data.db.toArticleEntity
import qualeza.agency.novine.data.db.toBookmark
import qualeza.agency.novine.data.models.Status
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookmarkViewModel(
    app: Application,
    private val repository: BookmarkRepository,
    private val adManager: AdManager,
    private val prefs: Preferences,
    private val io: CoroutineDispatcher
) : AndroidViewModel(app) {

    // When it returns true, adapter updates run at once; otherwise they are posted to the main handler.
    var isListIdle: (() -> Boolean)? = null

    /**
     * The transform runs only once this LiveData is observed, after construction, so the
     * later-declared adapter, mainHandler and _status are already set when it reads them.
     */
    val bookmarks: LiveData<List<ArticleEntity>?> =
        repository.getBookmarkedArticlesLiveData().map { bookmarks ->
            if (bookmarks == null) return@map null
            val entries = bookmarks.map { it.toArticleEntity() }
            // The clear happens at once, even when setArticles below is posted for later.
            adapter.clear()
            if (isListIdle != null && isListIdle!!.invoke()) {
                adapter.setArticles(entries)
            } else {
                mainHandler.post { adapter.setArticles(entries) }
            }
            // DONE is set on every non-null emission, including an empty list.
            _status.value = Status.DONE
            // An empty list leaves _articles at its previous value and starts no ad loading.
            if (entries.isEmpty()) return@map entries
            _articles.value = entries.toList()
            // Each non-empty emission launches another consumer, and each queued index is taken by
            // only one of them.
            loadNativeAds()
            return@map entries
        }

    private val mainHandler = Handler(app.mainLooper)

    private val _selectedArticle = MutableLiveData<ArticleEntity?>()
    val selectedArticle: LiveData<ArticleEntity?> = _selectedArticle

    private val _articles = MutableLiveData<List<ArticleEntity>?>()
    val articles: LiveData<List<ArticleEntity>?> = _articles

    private val _status = MutableLiveData<Status>()
    val status: LiveData<Status> = _status

    val adapter = ArticleFeedAdapter(::navigate, ::deleteArticle, null, ::loadAd, null)
    /**
     * UNLIMITED capacity means trySend is never refused for lack of space while the channel is
     * open.
     */
    private val adChannel = Channel<Int>(Channel.UNLIMITED)

    /**
     * A snapshot of the preference, compared against the live value in onPrefsChanged.
     */
    private var adsEnabled = prefs.adsEnabled

    init {
        _status.value = Status.INIT
    }

    private fun navigate(article: ArticleEntity?) {
        _selectedArticle.value = article
    }

    private fun loadNativeAds() {
        viewModelScope.launch {
            // Suspends until an index arrives and ends once the channel is closed.
            for (index in adChannel) {
                // When nextAd returns null, that slot simply gets no ad.
                adManager.nextAd()?.also { ad ->
                    mainHandler.post { adapter.addAd(ad, index) }
                }
            }
        }
    }

    private fun deleteArticle(article: ArticleEntity) {
        viewModelScope.launch {
            try {
                withContext(io) {
                    repository.delete(article.toBookmark())
                }
                // The row is removed only after the repository delete returns without throwing.
                if (isListIdle != null && isListIdle!!.invoke()) {
                    adapter.removeItem(article)
                } else {
                    mainHandler.post { adapter.removeItem(article) }
                }
            } catch (e: Exception) {
                // On failure the error is logged and the adapter keeps the row.
                Log.e(ArticleListViewModel::class.java.simpleName, "error", e)
            }
        }
    }

    private fun loadAd(index: Int) {
        // While ads are off, no slot index is queued; once the channel is closed, indices are
        // dropped.
        if (!adsEnabled) return
        adChannel.trySend(index)
    }

    fun clearSelection() {
        _selectedArticle.value = null
    }

    fun onPrefsChanged() {
        // Nothing happens unless the preference has actually changed since the last snapshot.
        if (adsEnabled != prefs.adsEnabled) {
            adsEnabled = prefs.adsEnabled
            if (!adsEnabled) {
                if (isListIdle != null && isListIdle!!.invoke()) {
                    adapter.removeAds()
                } else {
                    mainHandler.post { adapter.removeAds() }
                }
                // Closing the channel ends every ad consumer loop, and indices sent later are
                // dropped.
                adChannel.close()
            }
        }
    }

}
