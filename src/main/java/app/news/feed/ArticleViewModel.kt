/*
 * Runs a debounced, paged article search. loadArticles fetches one page from the repository on the
 * io dispatcher and submits it to listAdapter. Near the end of the list, articleAdapter calls
 * loadMore, which fetches the next page and appends it. Status goes INIT, then LOADING for a first
 * page, then DONE. navigation holds the tapped article until clearNavigation resets it. page and
 * currentQuery are shared by the first-page and follow-up paths.
 */
package app.news.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import res.ArticleConfig
import qualeza.agency.novine.api.models.Article
import qualeza.agency.novine.data.models.Status
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.paging.PagingAdapter
import app.news.repository.ArticleRepository

class ArticleViewModel(
    private val repository: ArticleRepository,
    private val io: CoroutineDispatcher,
) : ViewModel() {

    private val _status = MutableLiveData<Status?>()
    val status: LiveData<Status?> = _status

    private val _navigation = MutableLiveData<Article?>()
    val navigation: LiveData<Article?> = _navigation

    val articleAdapter = ArticleListAdapter(onClick = ::navigate, loadMore = ::loadMore)

    val listAdapter: PagingAdapter = PagingAdapter(conf = ArticleConfig.defaultConfig, listener = articleAdapter)

    private var loadJob: Job? = null

    private var page = 1

    private var currentQuery: String? = null

    init {
        _status.value = Status.INIT
    }

    private fun loadMore() {
        // Incremented before the request, so after page 1 the next call asks for page 2.
        page++
        loadArticles(query = currentQuery, more = true, requestedPage = page)
    }

    private fun navigate(article: Article) {
        _navigation.value = article
    }

    fun clearNavigation() {
        _navigation.value = null
    }

    fun loadArticles(query: String?, more: Boolean = false, requestedPage: Int = 1) {
        // Repeating the same query without paging is ignored, so resubmitting unchanged text does
        // not restart the search.
        if (query == currentQuery && !more) return
        if (requestedPage == 1) {
            page = 1
        }
        currentQuery = query
        // Only the newest request may finish. A job cancelled during its delay never reaches the
        // repository.
        loadJob?.cancel()

        // A null or blank query resets to INIT without fetching.
        if (query.isNullOrBlank()) {
            _status.value = Status.INIT
            return
        }

        if (requestedPage == 1) {
            _status.value = Status.LOADING
        }

        loadJob = viewModelScope.launch {
            try {
                // During fast typing, each new query cancels the previous job within this 300 ms
                // wait.
                delay(300)
                val result = withContext(io) {
                    repository.searchNews(query = query, page = requestedPage)
                }
                // An empty page submits nothing, so the adapter stays unarmed and paging ends.
                if (result.isNotEmpty()) {
                    if (requestedPage == 1) {
                        listAdapter.submitList(result)
                    } else {
                        // Later pages are appended to the rows already shown. For example, 20
                        // shown plus 20 fetched gives 40.
                        listAdapter.submitList(articleAdapter.items + result)
                    }
                }
            } catch (e: Exception) {
            } finally {
                // Runs on success and failure; a cancelled search leaves the status to the newer
                // request.
                if (isActive) _status.value = Status.DONE
            }
        }
    }
}
