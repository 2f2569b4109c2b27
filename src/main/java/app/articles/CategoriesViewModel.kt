/*
 * Exposes the repository's categories as LiveData holding only subscribed entries, with "Sve"
 * always first; the filter reruns on every upstream emission.
 */
package app.articles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.news.repository.NewsRepository
import qualeza.agency.novine.data.db.CategoryEntity

class CategoriesViewModel(repository: NewsRepository) : ViewModel() {


    // Subscribed categories, preceded by the fixed "Sve" entry
    private fun filterSubscribed(list: List<CategoryEntity>) = list.filter { it.isSubscribed }.let {
        // With no subscriptions the result is just the "Sve" entry.
        listOf(CategoryEntity("Sve")) + it
    }

    val categories = repository.getCategoriesLiveData().map(::filterSubscribed)
}
