/*
 * Drives a paged article feed for one category, loading pages from the repository on the io
 * dispatcher, feeding them into ArticleFeedAdapter and exposing selection, story, page and status
 * state as LiveData. The adapter calls back into it for clicks, deletes, story taps, ad slots and
 * end-of-list, and loadMore advances the shared page counter. A first-page load cancels the
 * running page job, clears the adapter, replaces the ad channel and starts a background refresh.
 * Adapter changes are applied directly only when isListIdle returns true; otherwise they are
 * posted to the main looper.
 */
package app.articles

import android.app.Application
import android.os.Handler
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.news.repository.ArticleRepository
import app.ads.AdManager
import app.prefs.Preferences
import qualeza.agency.novine.data.db.ArticleEntity
import qualeza.agency.novine.data.models.Status
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArticleListViewModel(
    app: Application,
    private val category: String,
    private val repository: ArticleRepository,
    private val prefs: Preferences,
    private val adManager: AdManager,
    private val io: CoroutineDispatcher
) : AndroidViewModel(app) {

    private val mainHandler = Handler(app.mainLooper)
    /**
     * Makes the ticker mapping load the first page once even when the first ticker value is not
     * null.
     */
    private var initialized = false

    private val selectedArticle = MutableLiveData<ArticleEntity?>()
    val selectedArticleLive: LiveData<ArticleEntity?> = selectedArticle
    private val storyCommand = MutableLiveData<ShowStories?>()
    val storyCommandLive: LiveData<ShowStories?> = storyCommand
    private val loadedPage = MutableLiveData<List<ArticleEntity>>()
    val loadedPageLive: LiveData<List<ArticleEntity>> = loadedPage
    private val status = MutableLiveData<Status>()
    val statusLive: LiveData<Status> = status

    val adapter = ArticleFeedAdapter(
        onArticleClick = ::navigate,
        onArticleDelete = ::deleteArticle,
        onStoryClick = ::showStory,
        loadAd = ::loadAd,
        onEnd = ::loadMore
    )

    /**
     * Last requested page; loadMore pre-increments it, so after page 3 the next request is page 4.
     */
    private var page = 1
    /**
     * Starts unlimited, but resetPaging swaps in a BUFFERED channel, so after a reset trySend can
     * fail once the buffer is full.
     */
    private var adChannel = Channel<Int>(Channel.UNLIMITED)
    /**
     * Snapshot of the preference that refreshAdSettings compares against to detect a change.
     */
    private var adsEnabled = prefs.adsEnabled
    private var loadJob: Job? = null
    private var prefetchJob: Job? = null
    /**
     * Set from outside; while null or returning false, adapter updates are posted to mainHandler.
     */
    var isListIdle: (() -> Boolean)? = null

    // Reloads the first page on the first change and whenever the ticker turns null.
    val pagesLive: LiveData<Unit> = repository.getTicker(category).distinctUntilChanged().map { trigger ->
        if (!initialized || trigger == null) {
            // Resetting here makes the next loadMore request page 2 again.
            page = 1
            loadArticles(1, forceRefresh = true)
            initialized = true
        }
    }

    /**
     * "Sve" selects the all-categories source; any other value is passed on as a category name.
     */
    private val articlesSource = if (category == "Sve") {
        repository.getAllTrendingArticles()
    } else {
        repository.getTrendingArticles(category)
    }

    val articlesLive: LiveData<List<ArticleEntity>> = articlesSource.distinctUntilChanged().map { articles ->
        adapter.setStories(articles)
        articles
    }

    override fun onCleared() {
        prefetchJob?.cancel()
        loadJob?.cancel()
        // Cancelling the scope stops any ad-consumer loops launched inside load jobs.
        viewModelScope.cancel()
        super.onCleared()
    }

    private fun resetPaging() {
        adapter.clear()
        // Cancelling the old channel ends the for loops that earlier loads run over it.
        adChannel.cancel()
        adChannel = Channel(Channel.BUFFERED)
    }

    private fun deleteArticle(article: ArticleEntity) {
        viewModelScope.launch {
            try {
                withContext(io) { repository.deleteArticle(article) }
                // A null or false isListIdle sends the removal through the main looper instead of
                // touching the adapter directly.
                if (isListIdle?.invoke() != true) {
                    mainHandler.post { adapter.removeItem(article) }
                } else {
                    adapter.removeItem(article)
                }
            } catch (e: Exception) {
                Log.e(ArticleListViewModel::class.java.simpleName, "error", e)
            }
        }
    }

    private fun loadAd(index: Int) {
        // The result of trySend is ignored, so a closed or full channel drops the position without
        // notice.
        if (!adsEnabled) return
        adChannel.trySend(index)
    }

    /**
     * Status ends as NO_CONTENT for an empty first page, DONE for an empty later page or a
     * successful load, or ERROR on an exception.
     */
    fun loadArticles(pageNum: Int, forceRefresh: Boolean) {
        status.value = Status.LOADING

        if (pageNum == 1) {
            page = 1
            // A later page still loading would add its rows to the fresh list.
            loadJob?.cancel()
            status.value = Status.INIT
            resetPaging()

            // Runs apart from loadJob and is not cancelled by later loads; failures are only
            // logged.
            prefetchJob = viewModelScope.launch(io) {
                try {
                    if (category == "Sve") {
                        repository.refreshTrendingNews()
                    } else {
                        repository.refreshTrendingForCategory(category)
                    }
                } catch (e: Exception) {
                    Log.e(this@ArticleListViewModel::class.java.simpleName, Log.getStackTraceString(e))
                }
            }
        }

        // Only first-page loads cancel the previous job, so consecutive loadMore calls can run
        // concurrently.
        loadJob = viewModelScope.launch {
            try {
                val items = withContext(io) {
                    repository.getArticlesPage(category, pageNum, forceRefresh)
                }
                if (pageNum == 1 && items.isEmpty()) {
                    status.value = Status.NO_CONTENT
                    return@launch
                } else if (items.isEmpty()) {
                    status.value = Status.DONE
                    return@launch
                }

                submitArticles(items)
                // Reapplies the current stories after setArticles when any are present.
                articlesLive.value?.takeIf { it.isNotEmpty() }?.let {
                    adapter.setStories(it)
                }
                loadedPage.value = items.toList()

                // Places an ad at each position sent through the channel.
                launch {
                    for (position in adChannel) {
                        val nextAd = adManager.nextAd() ?: continue
                        mainHandler.post {
                            adapter.addAd(nextAd, position)
                        }
                    }
                }

                status.value = Status.DONE
            } catch (e: Exception) {
                Log.e(ArticleListViewModel::class.simpleName, "Articles loading error", e)
                status.value = Status.ERROR
            }
        }
    }

    private fun loadMore() {
        loadArticles(++page, false)
    }

    fun recordUrl(url: String) {
        viewModelScope.launch(io) { repository.markStoryAsRead(url) }
    }

    private fun navigate(article: ArticleEntity?) {
        if (article == null) return
        // Marks the article read only in the adapter through a copy; the repository is not updated
        // here.
        submitArticles(listOf(article.copy(isStoryRead = true)))
        selectedArticle.value = article
    }

    fun clearSelectedArticle() {
        selectedArticle.value = null
    }

    fun clearStoryCommand() {
        storyCommand.value = null
    }

    private fun showStory(index: Int) {
        // Throws if no article list has been delivered yet. For example, with [A read, B unread, C
        // unread] and index 2, the stories are [B, C] starting at 1; tapping A shows all three
        // starting at 0.
        val articles = articlesLive.value!!
        val initialArticle = articles[index]
        val visibleArticles = if (initialArticle.isStoryRead) {
            articles
        } else {
            articles.filterNot { it.isStoryRead }
        }
        storyCommand.value = ShowStories(
            stories = visibleArticles,
            startPosition = visibleArticles.indexOf(initialArticle)
        )
    }

    private fun submitArticles(articles: List<ArticleEntity>) {
        if (isListIdle?.invoke() != true) {
            mainHandler.post { adapter.setArticles(articles) }
            return
        } else {
            adapter.setArticles(articles)
        }
    }

    /**
     * Acts only on a change; turning ads back on does not reopen a closed channel, so ads resume
     * only after the next first-page load.
     */
    fun refreshAdSettings() {
        val current = prefs.adsEnabled
        if (adsEnabled != current) {
            adsEnabled = prefs.adsEnabled
            if (!adsEnabled) {
                if (isListIdle?.invoke() != true) {
                    mainHandler.post { adapter.removeAds() }
                } else {
                    adapter.removeAds()
                }
                // Once closed, ad positions are dropped until resetPaging creates a new channel on
                // the next first-page load.
                adChannel.close()
            }
        }
    }
}
