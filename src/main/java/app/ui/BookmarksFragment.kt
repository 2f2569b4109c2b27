/*
 * Shows bookmarked articles in a RecyclerView that uses the view model's adapter. It switches
 * between a loading animation and the list according to status, and shows the empty message only
 * when loading is done and there are no bookmarks. Observers call click and first-article
 * callbacks that callers set from outside. onDestroyView removes the idle check and the adapter so
 * the view model keeps no link to the destroyed view.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.binding.ListRefreshBinding
import qualeza.agency.novine.R
import qualeza.agency.novine.data.db.ArticleEntity
import qualeza.agency.novine.data.models.Status
import qualeza.agency.novine.ui.BaseBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookmarksFragment :
    BaseBindingFragment<ListRefreshBinding>(ListRefreshBinding::inflate) {

    /**
     * Set through setOnFirstArticle. It is called with the first element of each articles
     * emission, but only when that element has a url.
     */
    private var onFirstArticle: ((ArticleEntity) -> Unit)? = null
    private var onArticleClick: ((ArticleEntity) -> Unit)? = null
    private val viewModel: BookmarkViewModel by viewModel()

    /**
     * Given to the view model as its idle check; false while the RecyclerView is computing
     * layout.
     */
    private fun isListIdle(): Boolean = !binding.recyclerView.isComputingLayout

    private fun bindViewModel() {
        viewModel.onPrefsChanged()

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed, even
        // though the fragment itself lives on.
        viewModel.status.observe(viewLifecycleOwner) { state -> applyStatus(state) }

        // Article click callback
        viewModel.selectedArticle.observe(viewLifecycleOwner) { entity ->
            invokeClickCallback(entity)
        }

        // First article callback
        viewModel.articles.observe(viewLifecycleOwner) { articles ->
            invokeFirstArticleCallback(articles?.firstOrNull())
        }

        // Empty-view toggle
        viewModel.bookmarks.observe(viewLifecycleOwner) { list -> updateEmptyView(list) }
    }

    private fun applyStatus(state: Status) {
        when (state) {
            Status.INIT -> {
                binding.recyclerView.visibility = View.INVISIBLE
                binding.loadingAnimation.visibility = View.VISIBLE
                binding.loadingAnimation.playAnimation()
            }

            // During LOADING the list also stays visible, so existing rows remain on screen while
            // loading runs.
            Status.LOADING, Status.DONE -> {
                binding.recyclerView.visibility = View.VISIBLE
                binding.loadingAnimation.visibility = View.INVISIBLE
                binding.loadingAnimation.pauseAnimation()
            }

            else -> {}
        }
    }

    /**
     * A null entity or url is ignored; clearSelection runs even when no click callback is set.
     */
    private fun invokeClickCallback(entity: ArticleEntity?) {
        if (entity?.url != null) {
            onArticleClick?.invoke(entity)
            // Clearing the selection stops the same article from firing again when the observer
            // receives the value a second time, for example after the view is recreated.
            viewModel.clearSelection()
        }
    }

    private fun invokeFirstArticleCallback(entity: ArticleEntity?) {
        if (entity?.url != null) {
            onFirstArticle?.invoke(entity)
        }
    }

    private fun updateEmptyView(list: List<ArticleEntity>?) {
        val shouldShow =
            viewModel.status.value == Status.DONE && list?.isEmpty() == true
        binding.emptyText.visibility =
            if (shouldShow) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        // Cleared first because the lambda reads binding, which is no longer valid after the view
        // is destroyed.
        viewModel.isListIdle = null
        // Detaching the adapter lets the view model's adapter drop its link to this RecyclerView.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Resumes the animation only if the INIT state left it visible.
        if (binding.loadingAnimation.visibility == View.VISIBLE)
            binding.loadingAnimation.playAnimation()
    }

    override fun onStop() {
        super.onStop()
        if (binding.loadingAnimation.visibility == View.VISIBLE)
            binding.loadingAnimation.pauseAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.emptyText.setText(R.string.no_bookmarks)
        binding.swipeRefresh.isEnabled = false
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        binding.recyclerView.adapter = viewModel.adapter
        binding.recyclerView.setHasFixedSize(true)

        // Set before bindViewModel, so the check is already in place when the observers first
        // fire.
        viewModel.isListIdle = { isListIdle() }

        bindViewModel()
    }

    fun setOnFirstArticle(callback: ((ArticleEntity) -> Unit)?) {
        onFirstArticle = callback
    }

    fun setOnArticleClick(callback: ((ArticleEntity) -> Unit)?) {
        onArticleClick = callback
    }
}
