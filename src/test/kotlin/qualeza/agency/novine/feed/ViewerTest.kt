/*
 * Covers the article viewer opened from the newest Politika row. It checks the WebView load, the
 * read marks in Room and on the server, and the bookmark and share menu items. It also checks back
 * navigation through the page history and how bookmark toggles reach BookmarkDao. Read counts are
 * taken from the news API directly, and Robolectric's main looper is idled by hand to pass the 20
 * s read time.
 */
package qualeza.agency.novine.feed

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import qualeza.agency.novine.R
import qualeza.agency.novine.api.NewsApi
import qualeza.agency.novine.api.parameters.GetNewsFilter
import qualeza.agency.novine.data.db.ArticleDao
import qualeza.agency.novine.data.db.BookmarkDao
import java.time.Duration

class ViewerTest : FeedScreen() {
    /**
     * The server's read count for a Politika article, looked up in page 1 with an empty filter.
     */
    private fun timesRead(url: String) = runBlocking {
        koin<NewsApi>().getNewsByCategory("Politika", GetNewsFilter(emptyList()), 1).first { it.url == url }.readTimes
    }

    @Test
    fun viewerLoadsTheArticleRecordsTheReadBookmarksSharesAndWalksBack() {
        // The app's background dispatcher on the main looper, so Robolectric's clock passes the 20 s.
        loadKoinModules(module { factory<CoroutineDispatcher> { Dispatchers.Main } })
        val activity = home("Politika")
        // Waits for the feed before reading Room, so that the first page is stored.
        feed(activity)
        val article = runBlocking { koin<ArticleDao>().getArticlesByCategory("Politika", 0, 1)[0] }
        // Taken before opening, to compare with the count after the 20 s read.
        val readsBefore = timesRead(article.url)
        fun openNewest() = atTop(feed(activity)).getChildAt(1).performClick()
        openNewest()
        waitUntil { nav(activity).currentDestination?.id == R.id.article_viewer }
        val web = activity.findViewById<WebView>(R.id.web_view)
        assertEquals(article.url, shadowOf(web).lastLoadedUrl)
        // Opening the article marks the stored row read at once.
        waitUntil { stored(article.url).isRead }

        // After 19 s the longer read is not yet recorded; the 20th second records it and raises
        // the server count by one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19))
        assertFalse(stored(article.url).isReadForDuration)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitUntil { stored(article.url).isReadForDuration }
        assertEquals(readsBefore + 1, timesRead(article.url))

        val menu = activity.findViewById<Toolbar>(R.id.article_viewer_toolbar).menu
        waitUntil { menu.findItem(R.id.bookmark)?.isVisible == true }
        menu.performIdentifierAction(R.id.bookmark, 0)
        // The toggle shows at once as a checked item.
        assertTrue(menu.findItem(R.id.bookmark).isChecked)
        menu.performIdentifierAction(R.id.share, 0)
        // Sharing starts a chooser that wraps a send intent whose text holds the article url.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Pročitajte: ${article.url}", send.getStringExtra(Intent.EXTRA_TEXT))

        // Two history entries let the WebView go back once.
        shadowOf(web).pushEntryToHistory(article.url)
        shadowOf(web).pushEntryToHistory("https://news.example/linked")
        activity.onBackPressedDispatcher.onBackPressed()
        // The first back goes back within the page instead of leaving the viewer.
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertEquals(R.id.article_viewer, nav(activity).currentDestination?.id)
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { nav(activity).currentDestination?.id == R.id.news }
        // Leaving the viewer saves the bookmark.
        waitUntil { runBlocking { koin<BookmarkDao>().exists(article.url) } }

        // Opened again the item shows the stored bookmark; each toggle is saved on the next stop.
        openNewest()
        fun bookmark() = activity.findViewById<Toolbar?>(R.id.article_viewer_toolbar)?.menu?.findItem(R.id.bookmark)
        waitUntil { bookmark()?.isChecked == true }
        activity.findViewById<Toolbar>(R.id.article_viewer_toolbar).menu.performIdentifierAction(R.id.bookmark, 0)
        // Stopping the activity saves the unchecked state, which removes the row.
        controller.pause().stop()
        waitUntil { !runBlocking { koin<BookmarkDao>().exists(article.url) } }
        controller.start().resume()
        // After resume the item shows the stored state, unchecked.
        waitUntil { bookmark()?.isChecked == false }
        activity.findViewById<Toolbar>(R.id.article_viewer_toolbar).menu.performIdentifierAction(R.id.bookmark, 0)
        activity.onBackPressedDispatcher.onBackPressed()
        // Checked again, the bookmark is saved when back leaves the viewer.
        waitUntil { runBlocking { koin<BookmarkDao>().exists(article.url) } }
    }
}
