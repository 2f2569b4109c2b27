/*
 * Helpers for the settings tests. openSettings must run before the others, because it fills
 * activity and nav, which view, row and open read. reset runs after each test because the night
 * mode and the system property are process-wide and would otherwise carry into the next test.
 * texts turns a view tree into the visible strings that the tests compare against.
 */
package qualeza.agency.novine.settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.news.repository.BookmarkRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import qualeza.agency.novine.AppTest
import qualeza.agency.novine.R
import qualeza.agency.novine.data.db.BookmarkedArticle
import qualeza.agency.novine.ui.MainActivity

/** Starts the app at home and opens the settings tab, as a later launch does. */
abstract class SettingsBase : AppTest() {
    lateinit var activity: MainActivity
    lateinit var nav: NavController
    /**
     * Read anew on each access from the "settings" file; mode 0 is private.
     */
    val prefs get() = app.getSharedPreferences("settings", 0)
    val bookmarks get() = GlobalContext.get().get<BookmarkRepository>()

    @After
    fun reset() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        System.clearProperty("robolectric.areWindowsMarkedVisible")
    }

    fun openSettings() {
        // Legacy graphics leave windows hidden unless asked; a device shows the activity's window.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        // Committed before the activity starts, so the app opens at home and not on the
        // first-launch screen.
        prefs.edit().putBoolean("first_launch", false).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.settings
        // The tab switch completes later, so the NavController is taken from the toolbar only once
        // the toolbar exists.
        waitUntil { activity.findViewById<View>(R.id.toolbar) != null }
        nav = activity.findViewById<View>(R.id.toolbar).findNavController()
    }

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    /** The list row at [pos], scrolled into view. */
    fun row(pos: Int): View {
        val list = view<RecyclerView>(R.id.recycler_view)
        list.scrollToPosition(pos)
        // The scrolled-to row is laid out later, so its holder is awaited before it is read.
        waitUntil { list.findViewHolderForAdapterPosition(pos) != null }
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    fun open(pos: Int) = row(pos).performClick().also { waitUntil { true } }

    fun bookmark(i: Int) = runBlocking {
        // Timestamps are i minutes, so a higher i is a newer bookmark, and the URL ends in i.
        bookmarks.addBookmark(BookmarkedArticle(null, i * 60_000L, "Izvor", "Vesti", "Vest $i", "https://news.example/$i"))
    }

    /**
     * A hidden view drops its whole subtree, and blank texts are skipped. For example, a row with
     * a shown title and a gone subtitle gives just [title].
     */
    fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
