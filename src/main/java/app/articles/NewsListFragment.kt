package app.articles

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import qualeza.agency.novine.R
import qualeza.agency.novine.data.db.ArticleEntity
import qualeza.agency.novine.data.models.Status
import app.ui.binding.ListRefreshBinding
import qualeza.agency.novine.ui.BaseBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class NewsListFragment : BaseBindingFragment<ListRefreshBinding> {

    constructor() : super(ListRefreshBinding::inflate)

    /**
     * The category is stored in the arguments bundle under "arg_category" rather than in a field,
     * because onCreate reads it from there; the no-argument constructor relies on arguments
     * already being set on the instance.
     */
    constructor(category: String) : super(ListRefreshBinding::inflate) {
        val bundle = Bundle().apply {
            putString("arg_category", category)
        }
        arguments = bundle
    }

    /**
     * Assigned in onCreate, so anything that reads it, including the lazy viewModel below, must
     * run after onCreate or it throws.
     */
    private lateinit var category: String

    /**
     * Set by the host; called with the first article of each loaded page if that article has a
     * URL.
     */
    var onFirstArticle: ((ArticleEntity) -> Unit)? = null

    var onArticleClick: ((ArticleEntity) -> Unit)? = null

    /**
     * Koin builds the view model on first access, passing the category as its constructor
     * parameter; that first access happens in onViewCreated, after category is set.
     */
    private val viewModel: ArticleListViewModel by viewModel { createCategoryParams() }

    private fun handleState(status: Status) {
        when (status) {
            Status.INIT -> {
//                eksplicitno ukljuci loadingAnimation
                binding.apply {
                    recyclerView.visibility = View.INVISIBLE
                    loadingAnimation.visibility = View.VISIBLE
                    loadingAnimation.playAnimation()

                    emptyText.visibility = View.GONE
                }
            }
            // Loading hides the full-screen animation but keeps the list visible, so rows already
            // shown stay on screen while more load.
            Status.LOADING -> {
                binding.apply {
                    recyclerView.visibility = View.VISIBLE
                    loadingAnimation.visibility = View.GONE
                    emptyText.visibility = View.GONE

                    loadingAnimation.pauseAnimation()
                    emptyText.visibility = View.GONE
                }
            }
            Status.DONE -> {
                showNewsList()
            }
            // The message depends on the category: for "Sve" it is no_news, for any other value,
            // such as "Sport", it is no_news_in_category.
            Status.NO_CONTENT -> {
                showNewsList()
                binding.emptyText.setText(
                    if (category == "Sve") {
                        R.string.no_news
                    } else {
                        R.string.no_news_in_category
                    }
                )
                binding.emptyText.visibility = View.VISIBLE
            }
            Status.ERROR -> {
                showNewsList()
                // With no laid-out rows there is nothing to preserve, so the error replaces the
                // empty list; otherwise only a toast is shown.
                if (binding.recyclerView.childCount == 0) {
                    binding.emptyText.setText(R.string.news_loading_error)
                    binding.emptyText.visibility = View.VISIBLE
                } else {
//          vec postoji prethodno ucitan sadrzaj, nije potrebno brisati ekran, samo informisi o gresci
                    Toast.makeText(
                        requireContext(),
                        R.string.news_loading_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Null or URL-less values return early without clearing the selection; the selection is
     * cleared only after a valid article is handed to the host.
     */
    private fun handleArticleClick(article: ArticleEntity?) {
        article ?: return
        if (article.url == null) return
        onArticleClick?.invoke(article)
        viewModel.clearSelectedArticle()
    }

    private fun handleNavigation(command: ShowStories?) {
        command ?: return
        // The command is cleared before navigating, so the same stories command is not carried out
        // a second time through this observer.
        viewModel.clearStoryCommand()
        val direction = ActionDirections.actionToStories(
            command.stories.toTypedArray(),
            command.startPosition,
        )
        findNavController().navigate(direction)
    }

    /**
     * Unlike handleArticleClick, this does not clear anything in the view model.
     */
    private fun handleFirstArticle(article: ArticleEntity?) {
        article ?: return
        if (article.url == null) return
        onFirstArticle?.invoke(article)
    }

    /**
     * This observer and ignoreList do nothing with their values; their only effect is that these
     * sources have an active observer while the view exists.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun ignoreUnit(unused: Unit) {}

    @Suppress("UNUSED_PARAMETER")
    private fun ignoreList(unused: List<ArticleEntity>) {}

//    parametri koji se prosledjuju konstruktoru viewModel-a
    private fun createCategoryParams(): ParametersHolder {
        return parametersOf(category)
    }

    /**
     * Shared by every finished state; it also ends a pull-to-refresh spinner.
     */
    private fun showNewsList() {
        binding.apply {
            recyclerView.visibility = View.VISIBLE
            loadingAnimation.visibility = View.INVISIBLE
            loadingAnimation.pauseAnimation()
            swipeRefresh.isRefreshing = false
            emptyText.visibility = View.GONE
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so each is removed when the view is destroyed
     * and re-added in the next onViewCreated.
     */
    private fun observeViewModel() {
        viewModel.refreshAdSettings()
        viewModel.statusLive.observe(viewLifecycleOwner) { handleState(it) }
        viewModel.selectedArticleLive.observe(viewLifecycleOwner) { handleArticleClick(it) }
        viewModel.storyCommandLive.observe(viewLifecycleOwner) { handleNavigation(it) }
        viewModel.loadedPageLive.observe(viewLifecycleOwner) { handleFirstArticle(it.firstOrNull()) }
        viewModel.pagesLive.observe(viewLifecycleOwner) { ignoreUnit(it) }
        viewModel.articlesLive.observe(viewLifecycleOwner) { ignoreList(it) }
    }

//    referenca na ovu funkciju se prosledjuje u viewModel
    private fun isListIdle(): Boolean = !binding.recyclerView.isComputingLayout

    private fun reloadArticles() {
        // Requests page 1 with true as the second argument; the spinner is hidden right away
        // instead of waiting for a status change.
        viewModel.loadArticles(1, true)
        binding.swipeRefresh.isRefreshing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing category is fatal here, because the view model cannot be created without it.
        arguments?.getString("arg_category")
            ?.let { category = it }
            ?: throw Exception("Cannot find expected arguments")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        binding.recyclerView.addItemDecoration(divider)
        // The adapter belongs to the view model and outlives this view, so it is attached again
        // each time the view is created.
        binding.recyclerView.adapter = viewModel.adapter
        binding.recyclerView.setHasFixedSize(true)
        viewModel.isListIdle = this::isListIdle

        binding.swipeRefresh.setColorSchemeResources(R.color.refresh_indicator)
        binding.swipeRefresh.setOnRefreshListener(this::reloadArticles)
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Resumes the animation only when it is visible, which happens when onStop paused it
        // during the INIT state.
        if (binding.loadingAnimation.visibility == View.VISIBLE) {
            binding.loadingAnimation.playAnimation()
        }
    }

    override fun onStop() {
//      stop animation
        super.onStop()
        if (binding.loadingAnimation.visibility == View.VISIBLE) {
            binding.loadingAnimation.pauseAnimation()
        }
    }

    override fun onResume() {
        super.onResume()
        // Pull-to-refresh is enabled only while the fragment is resumed; onPause disables it.
        binding.swipeRefresh.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        binding.swipeRefresh.isEnabled = false
    }

    override fun onDestroyView() {
        // Detaching before super lets the RecyclerView release the adapter, which the view model
        // keeps, so the adapter does not stay linked to the destroyed list.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        // Runs after the view is gone, so the view model no longer holds a reference to
        // isListIdle, which reads binding.
        viewModel.isListIdle = null
    }
}
