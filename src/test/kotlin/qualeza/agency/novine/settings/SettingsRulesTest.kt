/*
 * Each test reaches its screen through the SettingsBase helpers and acts on real views. It then
 * reads the outcome from view state, the settings preferences, AppCompatDelegate or the bookmark
 * repository from Koin. The row positions follow the settings list: 1 opens bookmarks, 2 opens
 * contact, 6 and 7 are the large_text and news_notifications switches, and 8 is the theme spinner.
 */
package qualeza.agency.novine.settings

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import app.article.ArticleViewModel
import com.google.android.material.textfield.TextInputLayout
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.shadows.ShadowToast
import qualeza.agency.novine.R
import qualeza.agency.novine.data.db.ArticleEntity

/** The rules behind the settings jobs: contact checks, bookmark sync, ads in bookmarks, settings writes. */
class SettingsRulesTest : SettingsBase() {

    @Test
    fun contactFlagsEachFieldAndSendsOnlyAValidForm() {
        openSettings()
        open(2)
        fun error(id: Int) = view<TextInputLayout>(id).error?.toString()
        val email = view<EditText>(R.id.email_input)
        val text = view<EditText>(R.id.ti_text)
        // An empty send flags all three fields at once, in the order reason, email, text.
        view<View>(R.id.send_button).performClick()
        assertEquals(listOf("Molimo Vas odaberite razlog", "Molimo Vas unesite email", "Molimo Vas popunite tekst pitanja"),
            listOf(error(R.id.reason_layout), error(R.id.email_layout), error(R.id.text_layout)))
        text.setText("Tekst")
        // Typing text clears its error at once, with no second send.
        assertNull(error(R.id.text_layout))

        // A bad address is flagged when the field loses focus and blocks sending.
        view<AutoCompleteTextView>(R.id.reason_dropdown).setText("Pitanje", false)
        email.requestFocus(); email.setText("citalac@"); text.requestFocus()
        assertEquals("Molimo Vas unesite email", error(R.id.email_layout))
        // The end icon shows only for a valid address, so it stays hidden while the error stands.
        assertFalse(view<TextInputLayout>(R.id.email_layout).isEndIconVisible)
        view<View>(R.id.send_button).performClick()
        email.requestFocus(); email.setText("citalac@mail.example"); text.requestFocus()
        assertNull(error(R.id.email_layout))
        assertTrue(view<TextInputLayout>(R.id.email_layout).isEndIconVisible)

        // A form the server refuses (blank text) shows no toast and keeps the screen.
        text.setText(" ")
        view<View>(R.id.send_button).performClick()
        // The send runs in the background; the sleep gives the reply time to arrive before the
        // toast and destination are checked.
        Thread.sleep(500)
        waitUntil { true }
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.contact, nav.currentDestination?.id)
    }

    @Test
    fun bookmarkSyncWritesOnlyWhereStoredStateAndToggleDiffer() {
        // Bookmarks 2 and 3 are stored before the syncs, and 1 is not. The three syncs cover one
        // add (1), one removal (2) and one case where the stored state already matches the toggle
        // (3).
        bookmark(2); bookmark(3)
        fun synced(i: Int, title: String, on: Boolean) {
            val article = ArticleEntity(null, i * 60_000L, "Izvor", "Vesti", title, "https://news.example/$i", isReadForDuration = true)
            val vm = GlobalContext.get().get<ArticleViewModel> { parametersOf(article) }
            // The toggle is set only after the stored state has loaded, so the sync compares
            // against that state.
            waitUntil { vm.bookmark.value != null }
            vm.setBookmarkValue(on)
            vm.syncBookmark()
        }
        synced(1, "Vest 1", true)
        synced(2, "Vest 2", false)
        synced(3, "Nov naslov", true)
        waitUntil { runBlocking { bookmarks.isBookmarked("https://news.example/1") && !bookmarks.isBookmarked("https://news.example/2") } }
        // The third sync should write nothing, so no condition can show that it finished; a fixed
        // sleep covers it instead.
        Thread.sleep(300)
        // The empty observer keeps the LiveData active so it loads a value.
        val stored = bookmarks.getBookmarkedArticlesLiveData().also { it.observeForever { } }
        waitUntil { stored.value?.size == 2 }
        // Newest first: Vest 3 has timestamp 180000 and Vest 1 has 60000. Vest 3 keeps its stored
        // title rather than "Nov naslov", which shows the matching sync did not rewrite it.
        assertEquals(listOf("Vest 3", "Vest 1"), stored.value!!.map { it.title })
    }

    @Test
    fun bookmarksShowNoAdsWhilePremiumTurnsAdsOff() {
        // Without premium, an ad shows at row 5 of the bookmarks list. Here six bookmarks must
        // still give exactly six rows.
        Purchases.sharedInstance.setActiveEntitlementsForTest(setOf("premium"))
        for (i in 1..6) bookmark(i)
        openSettings()
        open(1)
        waitUntil { view<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 6 }
        // Scrolling to row 5 and then waiting gives an ad time to arrive, if one were going to,
        // before the count is checked.
        row(5)
        Thread.sleep(300)
        waitUntil { true }
        assertEquals(6, view<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        // Row 5 of six, newest first, is the oldest bookmark, Vest 1, so no ad took that slot.
        assertEquals("Vest 1", texts(row(5))[0])
    }

    @Test
    fun settingsShowStoredValuesAndEachControlWritesItsOwnKey() {
        // The stored values differ from what the switches are later toggled to, so every write
        // shows up. LIGHT is spinner position 1, between SYSTEM at 0 and DARK at 2.
        prefs.edit().putBoolean("large_text", true).putBoolean("news_notifications", false).putString("theme_mode", "LIGHT").commit()
        openSettings()
        fun switch(pos: Int) = row(pos).findViewById<CompoundButton>(R.id.setting_control)
        assertTrue(switch(6).isChecked)
        assertFalse(switch(7).isChecked)
        assertEquals(1, row(8).findViewById<Spinner>(R.id.setting_control).selectedItemPosition)
        // Rebinding after a toggle must not hand one row's checked state to another row's callback.
        switch(7).performClick()
        // Toggling row 7 turns news_notifications on and leaves large_text true.
        assertEquals(true to true, prefs.getBoolean("large_text", false) to prefs.getBoolean("news_notifications", false))
        switch(6).performClick()
        assertEquals(false to true, prefs.getBoolean("large_text", true) to prefs.getBoolean("news_notifications", false))
        // The stored LIGHT mode is applied as MODE_NIGHT_NO.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // Position 0 writes SYSTEM and applies MODE_NIGHT_FOLLOW_SYSTEM.
        row(8).findViewById<Spinner>(R.id.setting_control).setSelection(0)
        waitUntil { true }
        assertEquals("SYSTEM", prefs.getString("theme_mode", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        // A toggle rebinds every row; the spinner row keeps the entry chosen, not the one it was built with.
        switch(6).performClick()
        waitUntil { true }
        assertTrue(prefs.getBoolean("large_text", false))
        assertEquals("SYSTEM", prefs.getString("theme_mode", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        assertEquals(0, row(8).findViewById<Spinner>(R.id.setting_control).selectedItemPosition)
    }
}
