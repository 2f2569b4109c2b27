/*
 * Tests the rules beneath the browse screens directly on view models and repositories taken from
 * Koin, with no activity. The cases are slug building, how article search starts, cancels and
 * pages, how the blog category follows blog sources, and how a forced source refresh prunes
 * sources and their articles. The stub news server supplies ten sources and the articles matching
 * the query "a".
 */
package qualeza.agency.novine.browse

import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.slugify
import app.news.feed.ArticleViewModel
import app.news.repository.ArticleRepository
import app.news.repository.SourceRepository
import app.sources.SourceListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import qualeza.agency.novine.AppTest
import qualeza.agency.novine.data.db.AppDatabase
import qualeza.agency.novine.data.db.CategoryEntity
import qualeza.agency.novine.data.db.SourceEntity
import qualeza.agency.novine.data.models.Status
import java.time.Duration

/** The rules behind search, categories and sources. */
class BrowseRulesTest : AppTest() {
    /**
     * Getters, so each use reads the Koin context of the current test's App, which AppTest
     * replaces for every test.
     */
    private val koin get() = GlobalContext.get()
    private val db get() = koin.get<AppDatabase>()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Test
    fun slugifyReplacesSpacesDropsAmpersandsAndQuotesAndFoldsSAndC() {
        assertEquals("Dnevni_Zvon", "Dnevni Zvon".slugify())
        // Spaces become underscores and the ampersand is dropped. Its two surrounding spaces
        // therefore leave two underscores.
        assertEquals("Sport__zabava", "Sport & zabava".slugify())
        // The apostrophe is dropped, and ć and š fold to c and s.
        assertEquals("Dzep_neces", "D'zep nećeš".slugify())
    }

    @Test
    fun searchSkipsRepeatsAndBlanksAndAsksForEachPageOnce() {
        val vm = ArticleViewModel(koin.get(), Dispatchers.IO)
        vm.loadArticles(null) // the same as the initial query: ignored
        assertEquals(Status.INIT, vm.status.value)
        vm.loadArticles("a")
        assertEquals(Status.LOADING, vm.status.value)
        vm.loadArticles("  ") // blank: back to INIT, the pending search is dropped
        // Moving the clock 300 ms shows the blank query cancelled the pending search: the status
        // stays INIT and the list stays empty.
        looper.idleFor(Duration.ofMillis(300))
        assertEquals(Status.INIT, vm.status.value)
        assertEquals(0, vm.listAdapter.itemCount)
        vm.loadArticles("a")
        looper.idleFor(Duration.ofMillis(300)) // the search is on its way
        vm.loadArticles("") // cleared meanwhile: the dropped search leaves the status alone
        // Real time passes so the background request can finish; its result must not change the
        // status.
        Thread.sleep(500)
        looper.idle()
        assertEquals(Status.INIT, vm.status.value)

        vm.loadArticles("a")
        looper.idleFor(Duration.ofMillis(300))
        waitUntil { vm.status.value == Status.DONE }
        // Repeating the current query keeps DONE and the same 100 rows, so no new search starts.
        vm.loadArticles("a")
        assertEquals(Status.DONE, vm.status.value)
        assertEquals(100, vm.listAdapter.itemCount)

        // A row bound within 25 of the end asks for the next page, once per page; pages append.
        val holder = vm.articleAdapter.onCreateViewHolder(LayoutInflater.from(app), FrameLayout(app), 0)
        fun bind(vararg positions: Int) {
            positions.forEach { vm.articleAdapter.onBindViewHolder(holder, it) }
            looper.idleFor(Duration.ofMillis(300))
        }
        // Binding position 75 leaves 100 rows. Positions 76 and 99 are both in the trigger zone,
        // yet together they fetch page two only once, giving 200.
        bind(75)
        assertEquals(100, vm.listAdapter.itemCount)
        bind(76, 99)
        waitUntil { vm.listAdapter.itemCount == 200 }
        // The third page brings the remaining 60 of 260 matches. Distinct URLs show the pages did
        // not overlap.
        bind(199)
        waitUntil { vm.listAdapter.itemCount == 260 }
        assertEquals(260, vm.articleAdapter.items.map { it.url }.distinct().size)
    }

    @Test
    fun blogCategoryIsKeptSubscribedWhileABlogSourceIsOn() = runBlocking {
        val sources = koin.get<SourceRepository>()
        sources.refreshSources(force = true)
        db.categoryDao().insert(listOf(CategoryEntity("Blogovi"), CategoryEntity("Sport")))
        // An enabled source in the Časopisi group is not a blog source, so Blogovi is removed from
        // the stored categories.
        sources.updateSource(SourceEntity("Kalemar", "\u010casopisi", true))
        sources.updateBlogCategory()
        assertEquals(listOf("Sport"), db.categoryDao().getCategories().map { it.name })

        // An enabled source in the Blogovi group brings Blogovi back as the only active category.
        sources.updateSource(SourceEntity("Tihopis", "Blogovi", true))
        sources.updateBlogCategory()
        assertEquals(listOf("Blogovi"), db.categoryDao().getActiveCategoriesNames())
    }

    @Test
    fun forcedRefreshDropsSourcesTheServerNoLongerListsWithTheirArticles() {
        val sources = koin.get<SourceRepository>()
        runBlocking {
            sources.refreshSources(force = true)
            // Loads the first page of the Sve feed so stored articles exist for the refresh to
            // prune.
            koin.get<ArticleRepository>().getArticlesPage("Sve", 1, true)
            // Enabling Brzoglas gives the refresh one enabled source to keep.
            sources.updateSource(SourceEntity("Brzoglas", "Dnevne novine", true))
        }
        news.removeSource("Kalemar")
        // Without force, the stored list of ten comes back, so the removal is not yet seen.
        assertEquals(10, runBlocking { sources.refreshSources() }.size) // not forced: the stored list
        val left = runBlocking { sources.refreshSources(force = true) }
        assertEquals(9, left.size)
        assertEquals(listOf("Brzoglas"), left.filter { it.isEnabled }.map { it.name })
        // Kalemar's articles were deleted with the source, while Brzoglas's remain.
        val stored = runBlocking { db.articleDao().getArticles(0, 1000) }.map { it.source }
        assertTrue("Kalemar" !in stored && "Brzoglas" in stored)

        // A failed forced refresh falls back to the stored sources.
        news.setFailing(true)
        // The server now fails, so the view model's refresh must fall back to the nine stored
        // sources.
        val vm = SourceListViewModel(sources, Dispatchers.IO)
        // An observer keeps the LiveData active, so its value updates without a lifecycle owner.
        vm.sources.observeForever { }
        vm.refreshIfEmpty()
        waitUntil { vm.sources.value?.size == 9 }
    }
}
