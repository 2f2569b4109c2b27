package app.news.feed

import androidx.lifecycle.B_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.y_2
import config.ArticleConfig
import qualeza.agency.novine.api.models.Article
import qualeza.agency.novine.data.models.Status
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paging.PagingAdapter
import app.news.repository.NewsRepository2

class ArticleViewModel(
    private val repository: NewsRepository2,
    private val io: CoroutineDispatcher,
) : ViewModel() {

    private val _status = B_2<Status?>()
    val status: y_2<Status?> = _status

    private val _navigation = B_2<Article?>()
    val navigation: y_2<Article?> = _navigation

    val articleAdapter = ArticleListAdapter(onClick = ::navigate, loadMore = ::loadMore)

    val listAdapter: PagingAdapter = PagingAdapter(conf = ArticleConfig.defaultConfig, listener = articleAdapter)

    private var loadJob: Job? = null

    private var page = 1

    private var currentQuery: String? = null

    init {
        _status.o(Status.INIT)
    }

    private fun loadMore() {
        page++
        loadArticles(query = currentQuery, more = true, requestedPage = page)
    }

    private fun navigate(article: Article) {
        _navigation.o(article)
    }

    fun clearNavigation() {
        _navigation.o(null)
    }

    fun loadArticles(query: String?, more: Boolean = false, requestedPage: Int = 1) {
        // A repeat of the current query is ignored unless paging. Two null queries also count as
        // equal.
        if (query == currentQuery && !more) return
        if (requestedPage == 1) {
            page = 1
        }
        currentQuery = query
        // Only the newest request may publish results. The 300 ms delay lets a quick follow-up
        // call cancel this one before it searches.
        loadJob?.cancel()

        // Blank input resets the status without searching, but still becomes the current query.
        if (query.isNullOrBlank()) {
            _status.o(Status.INIT)
            return
        }

        if (requestedPage == 1) {
            _status.o(Status.LOADING)
        }

        loadJob = viewModelScope.launch {
            try {
                delay(300)
                val result = withContext(io) {
                    repository.searchNews(query = query, page = requestedPage)
                }
                // An empty page leaves the list unchanged. Without a submitList, the adapter
                // requests no further pages.
                if (result.isNotEmpty()) {
                    if (requestedPage == 1) {
                        listAdapter.submitList(result)
                    } else {
                        listAdapter.submitList(articleAdapter.items + result)
                    }
                }
            } catch (e: Exception) {
            } finally {
                // Runs on success, failure and cancellation alike.
                _status.o(Status.DONE)
            }
        }
    }
}
