/*
 * Plays a fragment's article list from navigation arguments as a sequence of timed story cards,
 * one card per article. onCreateView inflates and binds every card. onResume hands those cards and
 * the current position to a fresh StoriesAdapter, which draws into the frame layout and calls back
 * onStorySelected and onStoriesFinished. currentPosition is shared by these callbacks, the
 * saved-instance state and the next onResume, so playback resumes where it stopped. Tapping "read"
 * pauses playback, navigates to the article viewer and leaves the bottom navigation to be hidden
 * when this fragment stops. The view model is keyed by a category label and records the URL of
 * each article card shown.
 */
package qualeza.agency.novine.ui.local

import app.binding.logFragmentEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.articles.ArticleListViewModel
import app.articles.StoriesFragmentArgs
import base.BaseFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import qualeza.agency.novine.R
import qualeza.agency.novine.data.db.ArticleEntity
import app.ui.binding.ArticleDetailBinding
import app.ui.binding.FrameBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import stories.StoriesAdapter
import stories.StoryActionListener
import stories.StoryItem

class StoriesFragment : BaseFragment(), StoryActionListener {
    private var storiesAdapter: StoriesAdapter? = null
    private lateinit var bottomNavView: BottomNavigationView
    /**
     * The view model's parameter is the category label computed from the navigation arguments.
     */
    private val articleViewModel: ArticleListViewModel by viewModel {
        buildStoriesParams(this)
    }
    private val args: StoriesFragmentArgs by navArgs()
    private val binding: FrameBinding
        get() = _binding!!
    private var _binding: FrameBinding? = null
    private var stories: List<StoryItem> = emptyList()
    /**
     * Set by openArticle and consumed once in onStop.
     */
    private var hideBottomNavPending = false
    /**
     * -1 means no position has been chosen yet; it is neither saved nor replaced by the start
     * position once it has been set.
     */
    private var currentPosition: Int = -1
    private var restoredPosition: Int = -1

    companion object {
        const val EXTRA_CURRENT_STORY_POSITION =
            "qualeza.agency.novine.EXTRA_CURRENT_STORY_POSITION"
    }

    /**
     * Stories in categories ["A", "A"] give "A", while ["A", "B"] give "Sve"; an empty array makes
     * first() throw.
     */
    private fun buildStoriesParams(fragment: StoriesFragment): ParametersHolder {
        val label = fragment.buildCategoryLabel(args.stories)
        return parametersOf(label)
    }

     // Stories from several categories are labelled "Sve", otherwise with their single category.
     private fun buildCategoryLabel(articles: Array<ArticleEntity>): String =
         articles.map { it.category }.toSet().let { set ->
             if (set.size > 1) "Sve" else set.first()
         }

     override fun onDestroyView() {
        stories = emptyList()
        // The adapter is released before the binding is dropped, because it draws into
        // binding.frameLayout.
        storiesAdapter?.release()
        storiesAdapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The player of an earlier resume would keep its timers running beside the new one.
        storiesAdapter?.release()
        // Playback starts at currentPosition, so a resume after opening an article continues at
        // the story that was showing.
        storiesAdapter = StoriesAdapter(requireContext(), stories, currentPosition,binding.frameLayout,this,
            R.drawable.stories_loading).apply {
            start()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
         // Cards are built here so that stories is filled before onResume first creates the
         // adapter.
         stories = args.stories.map { entity ->  val articleBinding = ArticleDetailBinding.inflate(inflater).apply {
             article = entity
             // Applies the article to the views at once, so the description holds its text before
             // the first layout pass.
             executePendingBindings()
             readArticle.setOnClickListener {
                 openArticle(this@StoriesFragment, entity, it)
             }
             val vto = description.viewTreeObserver
             vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                 override fun onGlobalLayout() {
                     // Integer division fits whole lines into the measured height: a height of 300
                     // px with a line height of 40 px gives 7 lines; the listener removes itself
                     // so this runs once.
                     description.maxLines = description.height / description.lineHeight
                     description.viewTreeObserver.removeOnGlobalLayoutListener(this)
                 }
             })

         }
             StoryItem(articleBinding.root, 10)
         }
        _binding = FrameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When no position has been chosen, nothing is saved, and a restore then falls back to 0.
        if (currentPosition != -1) outState.putInt(EXTRA_CURRENT_STORY_POSITION, currentPosition)
    }

    override fun onStop() {
        super.onStop()

        // The bottom navigation is hidden only after this fragment has stopped, that is, after the
        // article viewer has replaced it.
        if (hideBottomNavPending) {
            bottomNavView.visibility = View.GONE
            hideBottomNavPending = false
        }

    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        bottomNavView = requireActivity().findViewById(R.id.bottom_nav)

        // On first creation the start position comes from the arguments and its article URL is
        // recorded; a view recreated without saved state keeps the position it already had.
        if (savedInstanceState == null && currentPosition == -1) {
            currentPosition = args.startPosition
            restoredPosition = args.startPosition
            articleViewModel.recordUrl(args.stories[args.startPosition].url)
        } else if (null != savedInstanceState) {
            // Defaults to 0 when the key is absent, because a position of -1 is never saved.
            restoredPosition =
                savedInstanceState.getInt(EXTRA_CURRENT_STORY_POSITION, 0)
            currentPosition = restoredPosition
        }
    }

    private fun openArticle(fragment: StoriesFragment, article: ArticleEntity, v: View) {
        fragment.hideBottomNavPending = true
        fragment.findNavController()
            .navigate(
                StoriesFragmentDirections.actionToArticleViewer(
                    article,
                    article.url,
                    true
                )
            )
        // Playback is paused while the viewer is open; the next onResume replaces this adapter
        // with a new one.
        fragment.storiesAdapter?.setPlaying(false)
        // The title is cut to 99 characters; a null title stays null.
        fragment.logFragmentEvent("story_view_article", bundleOf("source" to article.source, "category" to article.category, "title" to article.title?.take(99)))
    }


    override fun onStoriesFinished() {
        // Leaves the stories screen only when the finishing story is the last one and the fragment
        // is still attached.
        if (isAdded && stories.lastIndex == currentPosition ) {
            findNavController().popBackStack()
        }
    }


    override fun onStorySelected(
        storyView: View,
        adapter: StoriesAdapter,
        position: Int
    ) {
        if (isAdded) {
            currentPosition = position
            if (storyView is ConstraintLayout) {
                // Stories that are not article cards have no matching article.
                val previousNonLayoutStories = stories.slice(0..currentPosition).filter {
                    it.view !is ConstraintLayout
                }.size
                val articlesIndex = currentPosition - previousNonLayoutStories
                articleViewModel.recordUrl(args.stories[articlesIndex].url)

                logFragmentEvent("story_view")
            }
        }
    }
}
