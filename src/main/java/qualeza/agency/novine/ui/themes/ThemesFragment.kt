/*
 * Lists categories the user can subscribe to and keeps a sync running while the screen is in
 * front. One adapter is made in onViewCreated, and each new category list from the view model is
 * submitted to it. onResume starts the sync only if a subscribed category is already loaded, and
 * onPause stops it every time.
 */
package qualeza.agency.novine.ui.themes

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.binding.logFragmentEvent
import qualeza.agency.novine.data.db.CategoryEntity
import app.ui.binding.AppBarListBinding
import qualeza.agency.novine.ui.BaseBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.themes.CategoriesAdapter
import app.themes.ThemesViewModel

class ThemesFragment : BaseBindingFragment<AppBarListBinding>(AppBarListBinding::inflate) {

    private val viewModel: ThemesViewModel by viewModel()
    private var adapter: CategoriesAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = CategoriesAdapter {
            onCategoryChecked(it)
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)

        observeCategories()
    }

    override fun onResume() {
        super.onResume()
        // Uses only the current value; before the first emission it is null, so no sync starts on
        // that resume.
        val enabledCategories = viewModel.categories.value?.filter { it.isSubscribed }
        if (enabledCategories?.isNotEmpty() == true) {
            viewModel.startSync()
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopSync()
    }

    private fun observeCategories() {
        viewModel.categories.observe(viewLifecycleOwner) {
            submitCategories(it)
        }
    }

    private fun onCategoryChecked(category: CategoryEntity) {
        // Logs the subscription flag as a "true"/"false" string, read before updateCategory
        // receives the category.
        val p = bundleOf("category" to category.name, "enabled" to category.isSubscribed.toString())
        logFragmentEvent("category_checked", p)
        viewModel.updateCategory(category)
    }

    private fun submitCategories(categories: List<CategoryEntity>) {
        adapter?.submitList(categories)
    }
}
