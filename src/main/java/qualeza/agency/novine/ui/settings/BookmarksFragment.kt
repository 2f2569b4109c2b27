/*
 * Hosts a bookmark list and, on layouts where the DETAILS_ENABLED boolean resource is true, a
 * detail pane beside it. The child list fragment reports taps and its first article through
 * callbacks. Each tap goes either into the detail pane through a child-fragment transaction or, on
 * single-pane layouts, through the navigation controller to the article viewer. The first article
 * only fills the pane while the pane is empty, so an article already in the pane is kept.
 */
package qualeza.agency.novine.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import qualeza.agency.novine.data.db.ArticleEntity
import qualeza.agency.novine.ui.viewer.ArticleViewerFragment
import app.articles.ActionDirections
import app.ui.BookmarksFragment as BookmarksFlowFragment
import res.BoolRes
import res.LayoutIds
import res.ViewIds

class BookmarksFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.FRAGMENT_BOOKMARKS, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callbacks are lambdas and are not saved with fragment state, so a list fragment that
        // the child fragment manager restores after recreation must have them set again.
        val listFragment = childFragmentManager.findFragmentById(ViewIds.LIST_CONTAINER)
        if (listFragment == null) {
            val newFlow = BookmarksFlowFragment()
            newFlow.setOnArticleClick { article -> showArticle(article) }
            newFlow.setOnFirstArticle { article -> showFirstArticle(article) }
            // commitNow attaches the list synchronously, before the detail-pane check below runs.
            childFragmentManager.beginTransaction()
                .add(ViewIds.LIST_CONTAINER, newFlow)
                .commitNow()
        } else {
            (listFragment as BookmarksFlowFragment).apply {
                setOnArticleClick { article -> showArticle(article) }
                setOnFirstArticle { article -> showFirstArticle(article) }
            }
        }

        val detailFragment = childFragmentManager.findFragmentById(ViewIds.DETAIL_CONTAINER)
        // A detail fragment restored from a two-pane configuration is removed when the current
        // configuration has no detail pane, so it is not left hidden in a container.
        if (detailFragment != null && !resources.getBoolean(BoolRes.DETAILS_ENABLED)) {
            childFragmentManager.beginTransaction()
                .remove(detailFragment)
                .commit()
        }
    }

    private fun showArticle(article: ArticleEntity) {
        if (resources.getBoolean(BoolRes.DETAILS_ENABLED)) {
            showArticleInPane(article)
        } else {
            navigateToArticle(article)
        }
    }

    /**
     * Called by the list with its first article; on single-pane layouts it does nothing, so
     * opening the list does not navigate away on its own.
     */
    private fun showFirstArticle(article: ArticleEntity) {
        if (resources.getBoolean(BoolRes.DETAILS_ENABLED)) {
            val existing = childFragmentManager.findFragmentById(ViewIds.DETAIL_CONTAINER)
            if (existing == null) showArticle(article)
        }
    }

    private fun showArticleInPane(article: ArticleEntity) {
        // replace swaps out whatever article the pane showed before, so the pane holds at most one
        // viewer.
        val fragment = ArticleViewerFragment.newInstance(article)
        childFragmentManager.beginTransaction()
            .replace(ViewIds.DETAIL_CONTAINER, fragment)
            .commit()
    }

    private fun navigateToArticle(article: ArticleEntity) {
        // The action carries both the entity and its url as separate arguments.
        findNavController().navigate(
            ActionDirections.actionToArticleViewer(
                article = article,
                url = article.url
            )
        )
    }
}
