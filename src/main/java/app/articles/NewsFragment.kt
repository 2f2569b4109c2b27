/*
 * Hosts a news list for one category and decides where a chosen article opens. onCreate reads the
 * category from arguments. onViewCreated then adds or reattaches a NewsListFragment and wires its
 * click and first-article callbacks to this fragment. When the twoPane flag resource is true,
 * articles open in a child container beside the list; otherwise the parent's NavController
 * navigates to the article viewer. A restored article fragment is dropped when the layout is
 * single-pane.
 */
package app.articles

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.binding.logFragmentEvent
import app.ids.Flags
import app.ids.ViewIds
import qualeza.agency.novine.data.db.ArticleEntity
import app.ui.binding.SplitFragmentsBinding
import qualeza.agency.novine.ui.BaseBindingFragment
import qualeza.agency.novine.ui.viewer.ArticleViewerFragment

class NewsFragment : BaseBindingFragment<SplitFragmentsBinding> {

    private lateinit var category: String

    constructor() : super(SplitFragmentsBinding::inflate)

    /**
     * The category is kept in arguments so it survives recreation, which goes through the
     * no-argument constructor.
     */
    constructor(category: String) : super(SplitFragmentsBinding::inflate) {
        arguments = Bundle().apply { putString("ARG_CATEGORY", category) }
    }

    private fun navigateToArticle(article: ArticleEntity) {
        // Navigates only while the parent sits on the news destination, so the action is not
        // issued from another destination.
        if (parentFragment?.findNavController()?.currentDestination?.id == ViewIds.newsDestination)
            parentFragment?.findNavController()?.navigate(ActionDirections.actionToArticleViewer(article, article.url))
    }

    private fun showArticle(article: ArticleEntity) {
        logFragmentEvent(
            "news_opened", bundleOf(
                "source" to article.source,
                "category" to article.category,
                "title" to article.title?.take(99)
            )
        )
        if (resources.getBoolean(Flags.twoPane)) {
            openArticleViewer(article)
            return
        }
        navigateToArticle(article)
    }

    private fun openArticleViewer(article: ArticleEntity) {
        val transaction = childFragmentManager.beginTransaction()
        val viewer = ArticleViewerFragment.newInstance(article)

        transaction.replace(ViewIds.articleContainer, viewer)
        transaction.commit()
    }

    // In two-pane mode, shows the article only while no article is displayed yet
    private fun showFirstArticle(article: ArticleEntity) {
        if (resources.getBoolean(Flags.twoPane)) {
            // The elvis branch shows the article only when the container is empty; otherwise
            // nothing happens.
            childFragmentManager.findFragmentById(ViewIds.articleContainer) ?: return showArticle(article)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val newsListFragment = childFragmentManager.findFragmentById(ViewIds.newsListContainer)
        if (newsListFragment == null) {
            val listFragment = NewsListFragment(category)
            listFragment.onArticleClick = ::showArticle
            listFragment.onFirstArticle = ::showFirstArticle
            childFragmentManager.beginTransaction().add(ViewIds.newsListContainer, listFragment).commitNow()
        } else {
            // Callbacks are plain properties and are not restored with the fragment, so they are
            // set again on a reattached list.
            val listFragment = newsListFragment as NewsListFragment
            listFragment.onArticleClick = ::showArticle
            listFragment.onFirstArticle = ::showFirstArticle
        }

        val fragment = childFragmentManager.findFragmentById(ViewIds.articleContainer)
        fragment ?: return

        // After a switch to single-pane, such as on rotation, a restored viewer left in the
        // article container is removed.
        if (!resources.getBoolean(Flags.twoPane)) {
            childFragmentManager.beginTransaction().remove(fragment).commit()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs before onViewCreated, so category is set before the list is built; a
        // missing argument throws.
        category = arguments?.getString("ARG_CATEGORY") ?: throw Exception("Arguments don't have category")
    }
}
