/*
 * Shows one tab and one page per category from the view model, and rebuilds the pairing of the tab
 * layout and the view pager each time the observed category list is emitted. observeCategories
 * feeds every new list to setupTabs. setupTabs detaches the previous mediator, builds a new one
 * whose tab titles and pages both index into that same list, sets the adapter and only then
 * attaches. onDestroyView undoes this so that no mediator or adapter outlives the view.
 */
package qualeza.agency.novine.ui.local

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.articles.CategoriesViewModel
import app.articles.NewsFragment
import app.articles.PageTransformer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import qualeza.agency.novine.R
import qualeza.agency.novine.data.db.CategoryEntity
import app.ui.binding.FragmentLocalNewsBinding
import qualeza.agency.novine.ui.BaseBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class LocalNewsFragment : BaseBindingFragment<FragmentLocalNewsBinding>(FragmentLocalNewsBinding::inflate) {
    private var tabMediator: TabLayoutMediator? = null
    private val viewModel: CategoriesViewModel by viewModel()


    private fun observeCategories() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.categories.observe(viewLifecycleOwner) { categories ->
            setupTabs(this,categories)
        }

    }

    private fun setupTabs(fragment: LocalNewsFragment, categories: List<CategoryEntity>) {
        // The old mediator is detached first so that it stops listening to the pager before a new
        // adapter replaces the one it was tied to.
        fragment.tabMediator?.detach()

        val binding = fragment.binding
        val tabLayout = binding.tabLayout
        val viewPager = binding.viewPager

        fragment.tabMediator = TabLayoutMediator(
            tabLayout,
            viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                configureTab(categories, tab, position)
            }
        )

        // The adapter must be set before attach below, because TabLayoutMediator.attach throws
        // when the ViewPager2 has no adapter.
        viewPager.adapter = CategoryPagerAdapter(fragment,categories)
        // With swiping off, pages change only through tab selection.
        viewPager.isUserInputEnabled = false
        fragment.tabMediator?.attach()
        viewPager.setPageTransformer(PageTransformer())
    }

    private fun configureTab(
        categories: List<CategoryEntity>,
        tab: TabLayout.Tab,
        position: Int
    ) {
        tab.setCustomView(R.layout.custom_tab)
        // Position comes from the adapter built over this same list, so it is always in range; a
        // list of 3 gives positions 0 to 2.
        tab.text = categories[position].name
    }

    override fun onDestroyView() {
        tabMediator?.detach()
        tabMediator = null
        binding.viewPager.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        observeCategories()
    }

    class CategoryPagerAdapter(
       fragment: Fragment,
        private val categories: List<CategoryEntity>
    ) :
        FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            // FragmentStateAdapter calls this only for pages it needs; each page receives its
            // category's name.
            return NewsFragment(categories[position].name)
        }

        override fun getItemCount(): Int {
            return categories.size
        }
    }

}
