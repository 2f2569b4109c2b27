/*
 * Drives the settings screens from a started MainActivity. It covers the row titles and where each
 * row leads, the bookmarks list in one and two panes, and the contact form before and after
 * news.stop(). It also covers the about screen's mail link and back handling, and the recommend
 * screen's share intent and status bar colour. Bookmarks are added before openSettings, so the
 * list shows them when it first appears. Results are read back through views, NavController
 * destinations, preferences and Robolectric shadows.
 */
package qualeza.agency.novine.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import qualeza.agency.novine.R
import java.time.Duration

/** Jobs 12 to 16, each reached from the settings tab of a started MainActivity. */
class SettingsScreensTest : SettingsBase() {

    @Test
    fun settingsRowsOpenScreensAndSettingsApply() {
        bookmark(1)
        openSettings()
        // Rows 0 to 5 each give one visible string; rows 6 and later are the controls, which are
        // checked separately.
        assertEquals(listOf("Opšte", "Sačuvane vesti", "Kontakt", "O aplikaciji", "Preporučite nas", "Prikaz"),
            (0..5).flatMap { texts(row(it)) })
        // After each screen, back must return to settings without closing the activity, which the
        // isFinishing check confirms.
        for ((pos, dest) in listOf(1 to R.id.bookmarks, 2 to R.id.contact, 3 to R.id.about, 4 to R.id.recommend_us)) {
            open(pos)
            assertEquals(dest, nav.currentDestination?.id)
            activity.onBackPressedDispatcher.onBackPressed() // the system back key
            waitUntil { nav.currentDestination?.id == R.id.settings }
        }
        assertTrue(!activity.isFinishing)
        // This turns large_text on. The bookmarked article opened next then shows a text zoom of
        // 150.
        row(6).findViewById<CompoundButton>(R.id.setting_control).performClick()
        assertTrue(prefs.getBoolean("large_text", false))
        open(1)
        waitUntil { view<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 1 }
        open(0)
        assertEquals(150, view<WebView>(R.id.web_view).settings.textZoom)
        // With inclusive false, settings stays on the stack and becomes the current screen.
        nav.popBackStack(R.id.settings, false)
        waitUntil { true }
        // Position 2 writes DARK and applies MODE_NIGHT_YES.
        row(8).findViewById<Spinner>(R.id.setting_control).setSelection(2)
        waitUntil { true }
        assertEquals("DARK", prefs.getString("theme_mode", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun bookmarksListNewestFirstWithAdDeleteAndOpen() {
        // Eleven bookmarks, i minutes apart, so Vest 11 is newest and sits at row 0.
        for (i in 1..11) bookmark(i)
        openSettings()
        open(1)
        val list = view<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter!!.itemCount == 11 }
        assertEquals("Vest 11", texts(row(0))[0])
        assertEquals("Vest 10", texts(row(1))[0])
        // The ad at row 5 fills in later, so the test waits for its headline.
        waitUntil { row(5).findViewById<View>(R.id.ad_headline) != null }
        // Ads off, then on again, each seen on coming back to the list.
        for (ads in listOf(false, true)) {
            prefs.edit().putBoolean("show_ads", ads).commit()
            open(0)
            activity.onBackPressedDispatcher.onBackPressed()
            // Coming back rebuilds the list, so the wait covers both the destination and a new
            // adapter.
            waitUntil { nav.currentDestination?.id == R.id.bookmarks && activity.findViewById<RecyclerView?>(R.id.recycler_view)?.adapter != null }
            row(5)
            if (ads) row(10) // the next slot
        }
        // The read indicator on row 0 removes that bookmark, Vest 11.
        row(0).findViewById<View>(R.id.read_indicator).performClick()
        waitUntil { !runBlocking { bookmarks.isBookmarked("https://news.example/11") } }
        waitUntil { texts(row(0))[0] == "Vest 10" }
        open(0)
        assertEquals(R.id.article_viewer, nav.currentDestination?.id)
        // The viewer gets the bookmark's URL as its "url" argument. After the removal, row 0 is
        // Vest 10.
        assertEquals("https://news.example/10", nav.currentBackStackEntry!!.arguments!!.getString("url"))
    }

    @Test
    @Config(qualifiers = "large")
    fun bookmarksInTwoPanesOpenBesideTheListAndEmptyShowsText() {
        bookmark(1); bookmark(2)
        openSettings()
        open(1)
        // The pane's fragment is found from the first child view of detail_container, and its url
        // argument is read.
        fun paneUrl() = FragmentManager.findFragment<Fragment>(view<ViewGroup>(R.id.detail_container).getChildAt(0))
            .requireArguments().getString("url")
        waitUntil { texts(row(1))[0] == "Vest 1" }
        // With nothing tapped yet, the pane shows the newest bookmark, 2.
        assertEquals("https://news.example/2", paneUrl())
        open(1)
        // Tapping a row keeps the bookmarks destination and only swaps the pane.
        assertEquals(R.id.bookmarks, nav.currentDestination?.id)
        assertEquals("https://news.example/1", paneUrl())
        row(0).findViewById<View>(R.id.read_indicator).performClick()
        waitUntil { view<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 1 }
        // Removing the second bookmark leaves the list empty, and empty_text then shows
        // no_bookmarks.
        row(0).findViewById<View>(R.id.read_indicator).performClick()
        waitUntil { view<View>(R.id.empty_text).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.no_bookmarks), texts(view(R.id.empty_text))[0])
    }

    @Test
    fun contactValidFormIsSentThenToastAndBack() {
        openSettings()
        open(2)
        val reason = view<AutoCompleteTextView>(R.id.reason_dropdown)
        // The dropdown entries are the contact_reasons array, in the same order.
        assertEquals(app.resources.getStringArray(R.array.contact_reasons).toList(),
            (0 until reason.adapter.count).map { reason.adapter.getItem(it) })
        reason.setText(reason.adapter.getItem(0).toString(), false)
        view<EditText>(R.id.email_input).setText("citalac@mail.example")
        view<EditText>(R.id.ti_text).setText("Pitanje o aplikaciji")
        view<View>(R.id.send_button).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Uspešno poslato" }
        assertEquals(R.id.settings, nav.currentDestination?.id)

        // With no connection nothing is reported as sent and the form stays.
        open(2)
        view<AutoCompleteTextView>(R.id.reason_dropdown).setText(reason.adapter.getItem(0).toString(), false)
        view<EditText>(R.id.email_input).setText("citalac@mail.example")
        view<EditText>(R.id.ti_text).setText("Pitanje o aplikaciji")
        // After news.stop() the send fails and the failure is recorded to Crashlytics. The test
        // waits for the count to grow past its value before the click rather than for a fixed
        // total.
        news.stop()
        val failures = FirebaseCrashlytics.getInstance().recordedExceptions.size
        view<View>(R.id.send_button).performClick()
        waitUntil { FirebaseCrashlytics.getInstance().recordedExceptions.size > failures }
        shadowOf(Looper.getMainLooper()).idle()
        // One toast in all, the success toast from the first send, so the failed send showed none.
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(R.id.contact, nav.currentDestination?.id)
    }

    @Test
    fun aboutMailLinkAndToolbarUp() {
        openSettings()
        open(3)
        view<View>(R.id.email_link).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("mailto", intent.data!!.scheme)
        val toolbar = view<Toolbar>(R.id.about_application_toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        waitUntil { nav.currentDestination?.id == R.id.settings }
        activity.onBackPressedDispatcher.onBackPressed() // from a tab to home, then out of the app
        waitUntil { nav.currentDestination?.id == R.id.news }
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun recommendUsSharesAppAndColoursStatusBar() {
        openSettings()
        // Settings uses the primary colour; the recommend screen switches to secondary, and the
        // colour returns to primary after leaving it.
        assertEquals(activity.getColor(R.color.primary), activity.window.statusBarColor)
        val recommend = row(4)
        ShadowChoreographer.setPaused(true) // frames wait for the clock, so the looping animation keeps running
        recommend.performClick()
        waitUntil { true }
        // The Lottie view is found through the action button's parent.
        val animation = (view<View>(R.id.action_button).parent as View).findViewById<LottieAnimationView>(R.id.animation_view)
        waitUntil { animation.isAnimating }
        assertEquals(activity.getColor(R.color.secondary), activity.window.statusBarColor)
        view<View>(R.id.action_button).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent in EXTRA_INTENT; that intent's text is
        // share_app_text.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(app.getString(R.string.share_app_text), share.getStringExtra(Intent.EXTRA_TEXT))
        // Frames run again before leaving, so the one idled second lets the screen exit and the
        // colour change back.
        ShadowChoreographer.setPaused(false)
        nav.popBackStack()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(activity.getColor(R.color.primary), activity.window.statusBarColor)
    }
}
