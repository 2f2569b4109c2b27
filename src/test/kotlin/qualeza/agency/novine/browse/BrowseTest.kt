/*
 * Drives the running app through the bottom navigation to search, categories and sources. It
 * checks what each screen shows against the database, the tab titles and the topics
 * FirebaseMessaging reports as subscribed. Each test starts from a later launch at home, after the
 * feed has stored its first page. open() selects a bottom item and returns the fragment shown
 * inside the nested nav hosts. rows() renders each list row as text, marking switches and
 * checkboxes with + or -.
 */
package qualeza.agency.novine.browse

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import qualeza.agency.novine.AppTest
import qualeza.agency.novine.R
import qualeza.agency.novine.data.db.AppDatabase
import qualeza.agency.novine.data.db.ArticleEntity
import qualeza.agency.novine.ui.MainActivity
import qualeza.agency.novine.ui.viewer.ArticleViewerFragment
import java.time.Duration

/** Jobs 9, 10 and 11: search, categories and sources, reached from home through the bottom navigation. */
class BrowseTest : AppTest() {
    private lateinit var activity: MainActivity
    private val db get() = GlobalContext.get().get<AppDatabase>()
    /**
     * A getter, so each read reaches the current topic set. home() clears it so that no earlier
     * test leaves topics behind.
     */
    private val topics get() = FirebaseMessaging.getInstance().subscribedTopics
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun home() {
        topics.clear()
        app.getSharedPreferences("settings", 0).edit().putBoolean("first_launch", false).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The feed has stored its first page and its time (the ticker it reloads on).
        var rounds = 0
        // The stored time is not enough on its own. After it appears, eleven more polls must pass,
        // about 250 ms of sleeps with the main looper idled each time.
        waitUntil { runBlocking { db.cacheUpdateTimeDao().getTime("Sve") } != null && ++rounds > 10 }
    }

    /**
     * Selecting the bottom item navigates. Idling the looper lets the fragment transaction run
     * before current() reads it.
     */
    private fun open(item: Int): Fragment {
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = item
        looper.idle()
        return current()
    }

    private fun current(): Fragment {
        // Two nav hosts share the nav_host_fragment id. The activity's host shows the main
        // fragment, whose own child host shows the tab's screen. primaryNavigationFragment picks
        // the current fragment of each host.
        val main = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        return (main.childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * Order matters: CompoundButton is a TextView, so it must be matched first to get its + or -
     * mark.
     */
    private fun texts(view: View): List<String> = when (view) {
        is CompoundButton -> listOf("${view.text}${if (view.isChecked) "+" else "-"}")
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> view.children.flatMap { texts(it) }.toList()
        else -> emptyList()
    }

    /** Each row's texts, scrolling the row into view; a switch or checkbox reads "+" when on. */
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { texts(row(list, it)).joinToString(" ") }

    private fun row(list: RecyclerView, position: Int): View {
        // Scrolling and then idling 20 ms lets the RecyclerView lay out and bind the row so its
        // holder exists; otherwise the !! fails the test.
        list.scrollToPosition(position)
        looper.idleFor(Duration.ofMillis(20))
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Tab titles of the news screen's TabLayout, in tab order.
     */
    private fun tabs() = activity.findViewById<TabLayout>(R.id.tab_layout).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    private fun articles() = runBlocking { db.articleDao().getArticles(0, 1000) }

    @Test
    fun searchShowsMatchesPagesAndOpensResult() {
        // Robolectric adds the window without app visibility, and Lottie plays only in a shown window.
        // With the choreographer paused, frames (and Lottie's) run only as frames() moves the clock.
        ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView.parent, "dispatchAppVisibility",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        ShadowChoreographer.setPaused(true)
        // Each poll moves the clock 20 ms and then checks, for up to waitUntil's 200 polls. frames
        // { true } therefore advances exactly one step.
        val frames = { done: () -> Boolean -> waitUntil { looper.idleFor(Duration.ofMillis(20)); done() } }
        val view = open(R.id.search).requireView() as ViewGroup
        val init = view.findViewById<LottieAnimationView>(R.id.search_init_animation)
        // The loading animation is found as the direct child Lottie view that is not the init
        // animation.
        val loading = view.children.filterIsInstance<LottieAnimationView>().first { it != init }
        val results = view.children.filterIsInstance<RecyclerView>().first()
        val input = view.findViewById<EditText>(R.id.search_input)
        frames { true }
        assertTrue(init.isShown && init.isAnimating && !loading.isShown && !results.isShown)

        input.setText("a") // 260 articles of stubs/data/news.json match
        // At 299 ms the loading animation already plays and the init animation has stopped.
        looper.idleFor(Duration.ofMillis(299))
        assertTrue(loading.isShown && loading.isAnimating && !init.isShown && !init.isAnimating && !results.isShown)
        frames { results.isShown }
        // The first page holds 100 of the 260 matches.
        assertEquals(100, results.adapter!!.itemCount)
        input.setText("a") // the same query again: no new search
        frames { true }
        assertTrue(results.isShown && !loading.isShown)

        input.setText("")
        frames { true }
        assertTrue(init.isShown && init.isAnimating && !results.isShown)

        input.setText("a")
        frames { results.isShown }
        // Binding row 99 asks for the second page, which takes the list to 200.
        row(results, 99)
        frames { results.adapter!!.itemCount == 200 }

        val imm = activity.getSystemService(InputMethodManager::class.java)
        // The keyboard is shown first, so the last check proves that opening a result hides it.
        imm.showSoftInput(input, 0)
        // The row's first text is its title. The viewer's article argument must carry the same
        // title, and its url argument the article's url.
        val title = texts(row(results, 0)).first()
        row(results, 0).performClick()
        frames { true }
        val viewer = current() as ArticleViewerFragment
        val article = viewer.requireArguments().get("article") as ArticleEntity
        assertEquals(title, article.title)
        assertEquals(article.url, viewer.requireArguments().getString("url"))
        assertFalse(shadowOf(imm).isSoftInputVisible)
    }

    @Test
    fun categoriesSubscribeAddTabsAndSyncDeletesUnsubscribed() {
        val list = open(R.id.categories).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The stub server lists six categories, none subscribed, in name order.
        waitUntil { list.adapter!!.itemCount == 6 }
        assertEquals(listOf("Blogovi -", "Ekonomija -", "Kultura -", "Politika -", "Sport -", "Tehnologija -"), rows(list))

        // Row 4 is Sport. Checking it subscribes the topic and makes Sport the only active
        // category.
        row(list, 4).findViewById<CompoundButton>(R.id.category_check).performClick()
        waitUntil { "Sport" in topics && runBlocking { db.categoryDao().getActiveCategoriesNames() } == listOf("Sport") }
        // The news screen gains a Sport tab after the fixed Sve tab.
        assertEquals(listOf("Sve", "Sport"), open(R.id.news).let { tabs() })
        // Right after subscribing, articles of other categories are still stored.
        assertTrue(articles().any { it.category != "Sport" })

        val again = open(R.id.categories).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Once categories is open again, only Sport articles remain stored.
        waitUntil { articles().all { it.category == "Sport" } }
        assertEquals("Sport +", rows(again)[4])
        // Unchecking removes the topic. With no category subscribed, no articles remain stored and
        // only the Sve tab is left.
        row(again, 4).findViewById<CompoundButton>(R.id.category_check).performClick()
        waitUntil { "Sport" !in topics && articles().isEmpty() }
        assertEquals(listOf("Sve"), open(R.id.news).let { tabs() })
    }

    @Test
    fun sourcesToggleFilterTheFeedAndSyncTheBlogCategory() {
        val list = open(R.id.sources).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Thirteen rows: three group headers with no switch mark, plus ten sources.
        waitUntil { (list.adapter?.itemCount ?: 0) == 13 }
        assertEquals(listOf("Dnevne novine", "Brzoglas -", "Dnevni Zvon -", "Jutrenik -", "Ravnoslov -",
            "\u010casopisi", "Kalemar -", "Mozaikon -", "Svetopis -", "Blogovi", "Beleznik -", "Perovid -", "Tihopis -"), rows(list))

        // Row 1 is Brzoglas and row 11 is Perovid, a source in the Blogovi group.
        row(list, 1).findViewById<CompoundButton>(R.id.source_switch).performClick()
        row(list, 11).findViewById<CompoundButton>(R.id.source_switch).performClick()
        waitUntil { "Perovid" in topics && runBlocking { db.sourceDao().getActiveSourcesNames() }.sorted() == listOf("Brzoglas", "Perovid") }
        // Leaving the screen syncs: only enabled sources' articles stay, and the blog source adds "Blogovi".
        open(R.id.news)
        // Because Perovid is in the Blogovi group, the news tabs gain Blogovi.
        waitUntil { articles().map { it.source }.toSet() == setOf("Brzoglas", "Perovid") && tabs() == listOf("Sve", "Blogovi") }

        val again = open(R.id.sources).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Turning Brzoglas off leaves Perovid as the only active source. Back on news, only
        // Perovid's articles remain.
        row(again, 1).findViewById<CompoundButton>(R.id.source_switch).performClick()
        waitUntil { "Brzoglas" !in topics && runBlocking { db.sourceDao().getActiveSourcesNames() } == listOf("Perovid") }
        open(R.id.news)
        waitUntil { articles().isNotEmpty() && articles().all { it.source == "Perovid" } }
    }
}
