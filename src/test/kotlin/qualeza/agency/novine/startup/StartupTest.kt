/*
 * Starts MainActivity under different stored settings and checks what app start sets up. That
 * covers Koin, ads, Crashlytics, Purchases, the home screen, the first-launch flow, deep links,
 * and show_ads from the premium entitlement. launch builds and sets up the activity and then calls
 * waitUntil before returning it. laterLaunch marks the first launch as done; every test except the
 * first-launch test calls it before launching, so the app opens at home. destination reads the
 * current destination from nav_host_fragment's controller.
 */
package qualeza.agency.novine.startup

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.news.repository.NewsRepository
import app.prefs.Preferences
import app.prefs.ThemeMode
import com.google.android.gms.ads.MobileAds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.revenuecat.purchases.Purchases
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import qualeza.agency.novine.AppTest
import qualeza.agency.novine.R
import qualeza.agency.novine.ui.MainActivity
import qualeza.agency.novine.ui.MainFragment

class StartupTest : AppTest() {
    private val prefs get() = app.getSharedPreferences("settings", 0)
    /**
     * Used both as the deep link that the first launch skips and as the one a later launch opens.
     */
    private val url = "https://example.org/vesti/1"

    private fun launch(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        .also { waitUntil { true } }

    private fun destination(activity: MainActivity) = Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id

    private fun laterLaunch() = prefs.edit().putBoolean("first_launch", false).commit()

    @Test
    fun appStartJoinsKoinAdsPurchasesAndShowsHome() {
        laterLaunch()
        val activity = launch()

        val koin = GlobalContext.get()
        assertNotNull(koin.get<NewsRepository>())
        // An ad is ready from AdManager right after start.
        assertNotNull(koin.get<AdManager>().nextAd())
        assertTrue(MobileAds.isInitialized())
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)
        assertEquals("YOUR_REVENUECAT_API_KEY", Purchases.sharedInstance.configuration.apiKey)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is MainFragment)
        assertEquals(R.id.home, destination(activity))

        // The saved theme mode is applied below Android 12 only; at SDK 35 a saved dark mode is left to the system.
        koin.get<Preferences>().setThemeMode(ThemeMode.DARK)
        // Koin is stopped so that app.onCreate can run a second time from a clean start.
        stopKoin()
        // Set to UNSPECIFIED first, so any mode that onCreate applied would show.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun firstLaunchRestoresPurchasesIgnoresDeepLinkAndLeadsHome() {
        // show_ads is stored as false beforehand. The first launch restores purchases and, with no
        // premium, sets it back to true.
        prefs.edit().putBoolean("show_ads", false).commit()
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

        assertEquals(R.id.first_launch, destination(activity))
        // The flag is cleared on the first start itself, so the second launch goes straight home.
        assertFalse(prefs.getBoolean("first_launch", true))
        assertTrue(prefs.getBoolean("show_ads", false))
        activity.findViewById<View>(R.id.button).performClick()
        assertEquals(R.id.home, destination(activity))
        assertEquals(R.id.home, destination(launch()))
    }

    @Test
    fun deepLinkOpensArticleViewerAboveHome() {
        laterLaunch()
        // The controller is kept so the activity can later go to the background and come back.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup()
        val activity = controller.get()

        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        assertEquals(R.id.article, nav.currentDestination?.id)
        // Home sits below the article, so back returns there.
        assertEquals(R.id.home, nav.previousBackStackEntry?.destination?.id)
        assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(R.id.home, nav.currentDestination?.id)
        // Back from the background the link is not opened again.
        controller.pause().stop().start().resume()
        assertEquals(R.id.home, nav.currentDestination?.id)
    }

    @Test
    fun premiumTurnsAdsOffAndTheFeedShowsNone() {
        laterLaunch()
        Purchases.sharedInstance.setActiveEntitlementsForTest(setOf("premium"))
        val activity = launch()

        // The test waits until the feed has more than 20 items, then scrolls 3000 px, so items far
        // down the list are bound before the view types are checked.
        waitUntil { (activity.findViewById<RecyclerView?>(R.id.recycler_view)?.adapter?.itemCount ?: 0) > 20 }
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.scrollBy(0, 3000)
        waitUntil { true }
        assertFalse(prefs.getBoolean("show_ads", true))
        assertTrue((0 until list.adapter!!.itemCount).none { list.adapter!!.getItemViewType(it) == 1 })
    }

    @Test
    fun adsStayOnUnlessPremiumIsActive() {
        laterLaunch()
        // Only "premium" turns ads off; another entitlement, or none, leaves them on.
        for ((entitlements, ads) in listOf(setOf("premium") to false, setOf("pro") to true, emptySet<String>() to true)) {
            Purchases.sharedInstance.setActiveEntitlementsForTest(entitlements)
            launch()
            // The default passed is the opposite of the expected value, so a missing key fails.
            // The entitlement set is the failure message, which names the case that failed.
            assertEquals(entitlements.toString(), ads, prefs.getBoolean("show_ads", !ads))
        }
    }
}
