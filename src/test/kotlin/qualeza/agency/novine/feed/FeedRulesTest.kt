/*
 * Checks ArticleRepository's paging, caching, deletion and trending rules against the test news
 * server, then the feed adapter's ad placement and the date texts of app.binding. The repository
 * tests load Politika pages through the page helper and switch the server between serving and
 * failing. They also rewrite the category's cache time, so that a failure shows whether a call
 * reached the server or was answered from Room. The repository and DAOs come from Koin's global
 * context.
 */
package qualeza.agency.novine.feed

import android.os.SystemClock
import android.text.format.DateUtils.DAY_IN_MILLIS
import app.binding.formatDate
import app.binding.formatTimeAgo
import app.binding.parseDate
import app.news.repository.ArticleRepository
import app.articles.ArticleFeedAdapter
import com.google.android.gms.ads.nativead.NativeAd
import qualeza.agency.novine.data.db.ArticleEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import qualeza.agency.novine.data.db.ArticleDao
import qualeza.agency.novine.data.db.CacheUpdateTime
import qualeza.agency.novine.data.db.CacheUpdateTimeDao
import qualeza.agency.novine.data.db.CategoryDao
import qualeza.agency.novine.data.db.CategoryEntity
import retrofit2.HttpException
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Rules of ArticleRepository and ArticleDao against the news server, and the feed's date texts. */
class FeedRulesTest : FeedScreen() {
    /**
     * Resolved lazily, on first use inside a test, from Koin's global context.
     */
    private val repo by lazy { koin<ArticleRepository>() }
    private val dao by lazy { koin<ArticleDao>() }
    /**
     * Loads page n of Politika and blocks the test thread until it returns; force makes the
     * repository reach the server even when the cache is fresh.
     */
    private fun page(n: Int, force: Boolean = false) = runBlocking { repo.getArticlesPage("Politika", n, force) }
    /**
     * Stores a Politika cache update time m minutes before now; for example 16 gives now minus
     * 960,000 ms, past the 15 minute limit.
     */
    private fun updatedMinutesAgo(m: Long) = runBlocking {
        koin<CacheUpdateTimeDao>().insert(CacheUpdateTime("Politika", System.currentTimeMillis() - m * 60_000))
    }

    @Test
    fun firstPageIsFetchedAgainOnlyWhenOlderThan15MinutesOrForced() {
        // The first call fills Room with the server's first 100 Politika rows.
        assertEquals(100, page(1).size)
        news.setFailing(true)
        // With the server failing, the fresh cache still answers from Room.
        assertEquals(100, page(1).size)
        assertThrows(HttpException::class.java) { page(1, force = true) }
        // A cache 14 minutes old is still inside the 15 minute window, so Room answers.
        updatedMinutesAgo(14)
        assertEquals(100, page(1).size)
        // At 16 minutes the repository goes to the failing server and the HttpException comes
        // through.
        updatedMinutesAgo(16)
        assertThrows(HttpException::class.java) { page(1) }
    }

    @Test
    fun pagesHold100RowsAtTheirOffsetsNewestFirst() {
        val first = page(1)
        val second = page(2)
        // The server holds 110 Politika articles here: page 1 is a full 100 and page 2 the
        // remaining 10 from offset 100.
        assertEquals(listOf(100, 10), listOf(first.size, second.size))
        // The dates of both pages joined must already be in descending order, so page 2 carries on
        // where page 1 stops.
        val all = (first + second).map { it.published!! }
        assertEquals(all.sortedDescending(), all)
        news.setFailing(true)
        // A page with fewer than 100 stored rows is asked for again; a full one is read from Room.
        assertThrows(HttpException::class.java) { page(2) }
        // Marks the cache fresh, so page 1 comes from Room while the server still fails, and it
        // must list the same URLs in the same order.
        updatedMinutesAgo(0)
        assertEquals(first.map { it.url }, page(1).map { it.url })
    }

    @Test
    fun deletedUrlsAreLeftOutOfEveryPage() {
        // The fourth row of page 1 is deleted through the repository.
        val deleted = page(1)[3]
        runBlocking { repo.deleteArticle(deleted) }
        val again = page(1, force = true)
        // The forced reload leaves the deleted URL out without topping the page back up: 100
        // server rows minus one gives 99.
        assertEquals(99, again.size)
        assertFalse(again.any { it.url == deleted.url })
        // The Sve page, also forced, must leave the URL out too.
        assertFalse(runBlocking { repo.getArticlesPage("Sve", 1, true) }.any { it.url == deleted.url })
    }

    @Test
    fun trendingFlagsFollowTheServersReadCountsPerCategory() = runBlocking {
        // Reads every stored row of the category (offset 0, limit 1000) and keeps the flagged
        // ones.
        fun trending(category: String) = runBlocking { dao.getArticlesByCategory(category, 0, 1000).filter { it.isTrending } }
        repo.refreshTrendingForCategory("Sport")
        repo.refreshTrendingForCategory("Politika")
        val sport = trending("Sport")
        // Each per-category refresh flags ten rows.
        assertEquals(listOf(10, 10), listOf(sport.size, trending("Politika").size))

        // Recording a read raises the server's read count and, as checked below, sets
        // isReadForDuration on the stored row.
        repo.recordArticleRead(sport[0])
        // Subscribes Politika only, so Sport is left out of the next refresh.
        koin<CategoryDao>().insert(listOf(CategoryEntity("Politika", true)))
        // Only the subscribed categories' flags are cleared and set again.
        repo.refreshTrendingNews()
        // Sport was not refreshed, so its flagged URLs are unchanged.
        assertEquals(sport.map { it.url }, trending("Sport").map { it.url })
        assertEquals(10, trending("Politika").size)
        repo.refreshTrendingForCategory("Sport")
        val read = trending("Sport").first { it.url == sport[0].url }
        // Refreshing Sport again pulls the raised count, one more than before the read.
        assertEquals(sport[0].readTimes + 1, read.readTimes)
        assertTrue(read.isReadForDuration)

        // Nothing subscribed: every flag is cleared and the ten most read overall are flagged.
        koin<CategoryDao>().update("Politika", false)
        repo.refreshTrendingNews()
        assertEquals(10, dao.getArticles(0, 1000).count { it.isTrending })
    }

    @Test
    fun anAdForARowThatNoLongerHoldsAnArticleIsDropped() {
        // Built with empty lambdas and nulls; only its item list is used here.
        val adapter = ArticleFeedAdapter({}, {}, null, {}, null)
        // Six articles with published times from 1000 to 6000 ms.
        val articles = (1..6).map { ArticleEntity(published = it * 1000L, category = "Politika", url = "https://news.example/$it") }
        // Two of them feed the stories row, which sits at position 0.
        adapter.setStories(articles.take(2))
        adapter.setArticles(articles)
        adapter.addAd(NativeAd("Oglas", null, null, null), 2)
        // View type 1 is an ad row.
        assertEquals(1, adapter.getItemViewType(2))
        adapter.addAd(NativeAd("Oglas", null, null, null), 2)
        adapter.addAd(NativeAd("Oglas", null, null, null), 0)
        // One stories row, six articles and the first ad make 8. Neither the repeat at position 2,
        // which now holds the ad, nor position 0, the stories row, adds an item.
        assertEquals(8, adapter.itemCount)
    }

    @Test
    fun dateTextsGoByAgeAndTheServersDateFormIsRead() {
        // Android's clock is set to the wall clock so that the age texts and now below agree.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val now = System.currentTimeMillis()
        fun ago(minutes: Long) = formatTimeAgo(now - minutes * 60_000)
        // Each age gets its own text, from under a minute through 2, 11 and 21 minutes to one,
        // three and seven hours.
        assertEquals(
            listOf("Pre manje od minut", "Pre 2 minuta", "Pre 11 minuta", "Pre 21 minut", "Pre sat vremena", "Pre 3 sata", "Pre 7 sati"),
            listOf(ago(0), ago(2), ago(11), ago(21), ago(60), ago(180), ago(420)))
        // One day back gives its own word; three days back gives the date as dd.MM.yyyy. with a
        // trailing dot.
        assertEquals("Juče", formatDate(now - DAY_IN_MILLIS))
        assertEquals(LocalDate.now().minusDays(3).format(DateTimeFormatter.ofPattern("dd.MM.yyyy.")), formatDate(now - 3 * DAY_IN_MILLIS))
        // The server's date form, as JavaScript's Date.toString writes it, parses to the same
        // instant as its UTC ISO text.
        assertEquals(Instant.parse("2026-12-16T06:51:00Z").toEpochMilli(),
            parseDate("Wed Dec 16 2026 06:51:00 GMT+0000 (Coordinated Universal Time)"))
        // Text that is not a date parses to the current time, at most 5 s before the clock read
        // that follows it.
        assertTrue(parseDate("yesterday") - System.currentTimeMillis() in -5000..0)
    }
}
