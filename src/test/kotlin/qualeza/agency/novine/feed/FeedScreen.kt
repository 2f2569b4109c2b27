package qualeza.agency.novine.feed

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.articles.ArticleFeedAdapter
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import qualeza.agency.novine.AppTest
import qualeza.agency.novine.R
import qualeza.agency.novine.data.db.ArticleDao
import qualeza.agency.novine.data.db.CategoryDao
import qualeza.agency.novine.data.db.CategoryEntity
import qualeza.agency.novine.ui.MainActivity

/** The program from its start (a later launch) with the given categories subscribed, on the last one's tab. */
abstract class FeedScreen : AppTest() {
    protected inline fun <reified T : Any> koin(): T = GlobalContext.get().get()
    protected lateinit var controller: ActivityController<MainActivity>

    protected fun home(vararg categories: String): MainActivity {
        // Android's clock (DateUtils) set to the wall clock the app's own code reads.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        app.getSharedPreferences("settings", 0).edit().putBoolean("first_launch", false).commit()
        runBlocking { koin<CategoryDao>().insert(categories.map { CategoryEntity(it, true) }) }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        waitUntil { tabs.tabCount == categories.size + 1 }
        tabs.getTabAt(categories.size)!!.select()
        return activity
    }

    protected fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    protected fun texts(v: View) = views(v).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /** The feed list of the tab on screen, once it holds more than [rows] rows, the stories row on top. */
    protected fun feed(activity: MainActivity, rows: Int = 50): RecyclerView {
        fun shown() = views(activity.window.decorView).filterIsInstance<RecyclerView>()
            .singleOrNull { it.isShown && it.adapter is ArticleFeedAdapter }
        waitUntil { shown()?.adapter?.let { it.itemCount > rows && (rows < 0 || it.getItemViewType(0) == 2) } == true }
        return shown()!!
    }

    /** The list scrolled back to its top, the stories row as its first child. */
    protected fun atTop(list: RecyclerView) = list.also { it.scrollToPosition(0); waitUntil { it.getChildAt(0) is RecyclerView } }

    /** The shown no-news / error text. */
    protected fun message(activity: MainActivity): String? = views(activity.window.decorView)
        .filterIsInstance<TextView>().singleOrNull { it.id == R.id.empty_text && it.isShown }?.text?.toString()

    /** Texts of each row on screen: row 0 is the stories row. */
    protected fun rows(list: RecyclerView) = (0 until list.childCount).map { texts(list.getChildAt(it)) }

    protected fun stored(url: String) = runBlocking { koin<ArticleDao>().getArticles(0, 1000).first { it.url == url } }

    /** What the swipe gesture ends in: the list's refresh listener. */
    protected fun pullToRefresh(list: RecyclerView) {
        val swipe = list.parent as SwipeRefreshLayout
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The bottom navigation's controller (the host inside home). */
    protected fun nav(activity: MainActivity) = (activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
        .primaryNavigationFragment!!.childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
}
