/*
 * Keeps a screen's list of news sources in step with the repository. Loaded entities live in state
 * and reach the UI as SourceItem values through sources. refreshIfEmpty does the first load,
 * sourceChanges reloads when source names change, and writes run on io.
 */
package app.sources

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.news.repository.SourceRepository
import qualeza.agency.novine.data.db.SourceEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SourceListViewModel(
    private val repository: SourceRepository,
    private val io: CoroutineDispatcher
) : ViewModel() {

    private val state = MutableLiveData<List<SourceEntity>>()
    val sources: LiveData<List<SourceItem>> = state.map { entities -> toSourceItems(entities) }

    // Reloads the sources when the set of source names differs from the loaded ones
    val sourceChanges: LiveData<Unit> =
        repository.getSourcesLiveData().distinctUntilChanged().map {
            // Comparing sets ignores order and duplicates, so reordering sources or toggling only
            // their enabled flag causes no reload; before any load the current set is empty, so
            // any non-empty list fetches.
            val newNames = it.names().toHashSet()
            val currentNames = state.value?.names()?.toHashSet() ?: HashSet()
            if (newNames != currentNames) {
                fetchSources()
            }
        }

    private fun fetchSources() {
        viewModelScope.launch(io) {
            // postValue is used because this runs off the main thread.
            state.postValue(repository.refreshSources())
        }
    }

    fun refreshIfEmpty() {
        // Only a null or empty list triggers a load.
        if (!state.value.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch {
            // The result is assigned on the main thread after withContext returns; an exception
            // from the fallback call is not caught here.
            state.value = withContext(io) {
                // Falls back to the default load when the first one fails
                try {
                    repository.refreshSources(true)
                } catch (e: Exception) {
                    repository.refreshSources()
                }
            }
        }
    }

    fun updateSource(source: SourceItem) {
        viewModelScope.launch(io) {
            // Throws if name or type is null.
            repository.updateSource(SourceEntity(source.name!!, source.type!!, source.enabled))
        }
    }

    fun startSync() {
        viewModelScope.launch(io + SupervisorJob()) {
            // Both jobs run concurrently.
            launch { repository.deleteArticlesOfDisabledSources() }
            launch { repository.updateBlogCategory() }
        }
    }

    private fun List<SourceEntity>.names() = map { it.name }

    private fun toSourceItems(
        sources: List<SourceEntity>
    ) = sources.map { SourceItem(it.name, it.type, it.isEnabled) }
}
