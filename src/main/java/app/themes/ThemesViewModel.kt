package app.themes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.news.repository.NewsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import qualeza.agency.novine.data.db.CategoryEntity

class ThemesViewModel(
    private val repository: NewsRepository,
    private val io: CoroutineDispatcher
) : ViewModel() {

    val categories = repository.getCategoriesLiveData()

    private var syncJob: Job? = null

    init {
        // The list shows the stored categories at once; the server's list is merged in when it
        // arrives, and a failed fetch leaves the stored ones.
        viewModelScope.launch(io) {
            runCatching { repository.refreshCategories(fromNetwork = true) }
        }
    }

    fun updateCategory(category: CategoryEntity) {
        viewModelScope.launch(io) { repository.updateCategorySubscription(category) }
    }

    fun startSync() {
        syncJob = viewModelScope.launch(io) { repository.deleteArticlesOfUnsubscribedCategories() }
    }

    fun stopSync() {
        syncJob?.cancel()
    }
}
