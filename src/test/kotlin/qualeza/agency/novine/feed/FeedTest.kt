/*
 * Drives the launched app through the Politika tab's feed: order and paging of the article list,
 * the stories row, and ad slots that follow the show_ads setting. It also covers deletion from a
 * row's read indicator, the error and no-news texts, and the two-pane layout. Each test starts
 * from home("Politika") and waits on the feed list that FeedScreen finds. It then reads what each
 * row shows, or where the navigation controller stands after a click.
 */
package qualeza.agency.novine.feed

import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.binding.formatDate
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import qualeza.agency.novine.R
import qualeza.agency.novine.data.db.ArticleDao
import qualeza.agency.novine.data.db.ArticleEntity
import qualeza.agency.novine.data.db.SourceDao
import qualeza.agency.novine.data.db.SourceEntity

class FeedTest : FeedScreen() {
    /**
     * The first n Politika rows stored in Room, compared against the rows the list shows.
     */
    private fun newest(n: Int) = runBlocking { koin<ArticleDao>().getArticlesByCategory("Politika", 0, n) }

    @Test
    fun categoryTabListsNewestFirstPagesOnAndOpensTheViewer() {
        // Stored before launch without a published time, so the list must show it last.
        runBlocking { koin<ArticleDao>().insert(listOf(ArticleEntity(category = "Politika", title = "Bez datuma", url = "https://news.example/undated"))) }
        val activity = home("Politika")
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        // Tab 0 is Sve, followed by one tab for each subscribed category.
        assertEquals(listOf("Sve", "Politika"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        val list = feed(activity)
        waitUntil { list.adapter!!.getItemViewType(0) == 2 }
        list.scrollToPosition(0)
        // Once child 0 is the nested stories list, children 1 to 3 are article rows.
        waitUntil { list.getChildAt(0) is RecyclerView }
        // Each article row shows its title, source and formatted date, in the order newest(3)
        // reads from Room.
        assertEquals(newest(3).map { listOf(it.title, it.source, formatDate(it.published!!)) }, rows(list).subList(1, 4))
        assertTrue((list.getChildAt(0) as RecyclerView).adapter!!.itemCount > 0)

        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // Reaching the end loads the next page; more than 110 items means the server's second page
        // has arrived.
        waitUntil { list.adapter!!.itemCount > 110 }
        // An article without a publish time sorts last.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitUntil { rows(list).lastOrNull()?.firstOrNull() == "Bez datuma" }

        list.scrollToPosition(0)
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        // Child 1 is the newest article, and clicking it opens the viewer.
        list.getChildAt(1).performClick()
        waitUntil { nav(activity).currentDestination?.id == R.id.article_viewer }
    }

    @Test
    fun anAdSitsAboveEveryFifthArticleWhileAdsAreOn() {
        val activity = home("Politika")
        val list = feed(activity)
        // Adapter positions whose view type is 1, the ad rows.
        fun ads() = (0 until list.adapter!!.itemCount).filter { list.adapter!!.getItemViewType(it) == 1 }
        // Scrolling to 6, 12 and 18 serves one more ad each time, since p / 6 gives 1, 2 and 3.
        for (p in listOf(6, 12, 18)) { list.scrollToPosition(p); waitUntil { ads().size == p / 6 } }
        // Position 0 is the stories row and positions 1 to 4 the first four articles, so the first
        // ad sits at 5, above the fifth article. Each later ad follows five more articles, at 11
        // and then 17.
        assertEquals(listOf(5, 11, 17), ads())
        assertTrue(texts(list).contains("Stand-in advertiser"))

        // Ads off, then on again (premium ended), each seen on coming back from an article.
        fun viaArticle(ads: Boolean, scrollTo: Int): RecyclerView {
            // Committed synchronously before the article is opened.
            app.getSharedPreferences("settings", 0).edit().putBoolean("show_ads", ads).commit()
            atTop(feed(activity)).getChildAt(1).performClick()
            waitUntil { nav(activity).currentDestination?.id == R.id.article_viewer }
            activity.onBackPressedDispatcher.onBackPressed()
            // Waits until the old list is detached, so feed returns the list built on return and
            // not the stale one.
            waitUntil { !list.isAttachedToWindow && nav(activity).currentDestination?.id == R.id.news }
            // Scrolls in steps of 6 up to scrollTo and waits for each row to be bound, so that any
            // ad slot would be requested.
            return feed(activity).also { for (p in 6..scrollTo step 6) { it.scrollToPosition(p); waitUntil { it.findViewHolderForAdapterPosition(p) != null } } }
        }
        val off = viaArticle(false, 12)
        // With ads off, no row of view type 1 appears.
        assertEquals(emptyList<Int>(), (0 until off.adapter!!.itemCount).filter { off.adapter!!.getItemViewType(it) == 1 })
        // Back on, no slot is served until the next first-page load.
        val on = viaArticle(true, 24)
        // Pull to refresh reloads the first page, after which the slot above the fifth article
        // comes back at 5.
        pullToRefresh(on)
        waitUntil { on.adapter!!.itemCount > 50 && on.adapter!!.getItemViewType(0) == 2 }
        on.scrollToPosition(6)
        waitUntil { on.adapter!!.getItemViewType(5) == 1 }
    }

    @Test
    fun deletedArticleStaysHiddenAfterPullToRefresh() {
        val activity = home("Politika")
        val list = atTop(feed(activity))
        val (first, second) = newest(2)
        // The newest article's read indicator deletes it, so the second article moves up to row 1.
        list.getChildAt(1).findViewById<android.view.View>(R.id.read_indicator).performClick()
        waitUntil { rows(list)[1][0] == second.title }
        pullToRefresh(list)
        atTop(feed(activity))
        // After the refresh the top row is still the second article, because the deleted URL stays
        // out of the reloaded page.
        assertEquals(listOf(second.title, second.source), rows(list)[1].take(2))
        // The URL is kept in Room's list of deleted articles.
        assertTrue(runBlocking { koin<ArticleDao>().getDeletedArticles() }.contains(first.url))
    }

    @Test
    fun failingServerShowsTheErrorTextAndNoArticlesTheNoNewsText() {
        news.setFailing(true)
        val activity = home("Politika")
        // The server fails from launch, so the first load shows the error text.
        waitUntil { message(activity) == "Greška pri učitavanju vesti" }
        news.setFailing(false)
        // Only a source with no political articles enabled.
        runBlocking { koin<SourceDao>().insert(listOf(SourceEntity("Perovid", "Blogovi", true))) }
        // rows = -1 accepts an empty list: itemCount > -1 always holds and the stories-row check
        // is skipped.
        pullToRefresh(feed(activity, -1))
        waitUntil { message(activity) == "Nema vesti u ovoj kategoriji" }
    }

    @Test
    @Config(qualifiers = "large")
    fun twoPaneOpensArticlesInTheDetailPane() {
        val activity = home("Politika")
        val list = atTop(feed(activity))
        val (first, second) = newest(2)
        fun pane() = activity.findViewById<WebView?>(R.id.web_view)?.let { shadowOf(it).lastLoadedUrl }
        // The newest article is loaded into the pane without a click.
        waitUntil { pane() == first.url }
        list.getChildAt(2).performClick()
        waitUntil { pane() == second.url }
        // The feed stays the destination; no viewer screen is pushed.
        assertEquals(R.id.news, nav(activity).currentDestination?.id)
    }
}
