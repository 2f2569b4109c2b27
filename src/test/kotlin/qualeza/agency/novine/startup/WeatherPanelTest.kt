/*
 * Robolectric tests of MainActivity's weather panel. Each test grants or withholds location
 * permission, simulates a GPS fix, may fix the Joda clock and launches the activity. It then
 * checks the panel's texts, its Lottie animation, view visibility, the slide animation or the
 * exception recorded in Crashlytics. WeatherCache, Dexter's request, the queue of started
 * activities, the first_launch setting and the clock outlive a single test, so
 * clearWeatherAndPermissionRequest resets them before and after each one. The helpers wait for
 * asynchronous results instead of sleeping.
 */
package qualeza.agency.novine.startup

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.weather.WeatherCache
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.karumi.dexter.DexterActivity
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import qualeza.agency.novine.AppTest
import qualeza.agency.novine.R
import qualeza.agency.novine.ui.MainActivity
import java.io.IOException
import java.time.Duration

class WeatherPanelTest : AppTest() {
    /**
     * Fetched anew on each use; at() feeds simulated fixes through this shadow.
     */
    private val location get() = shadowOf(app.getSystemService(LocationManager::class.java))

    /** WeatherCache and Dexter's request state live for the whole JVM: start each test with neither. */
    @Before
    @After
    fun clearWeatherAndPermissionRequest() {
        clearCache()
        // Running a DexterActivity through create and destroy keeps a request left by the previous
        // test from carrying over.
        Robolectric.buildActivity(DexterActivity::class.java).create().destroy()
        // Without this, nextStartedActivity could return an activity started by an earlier test,
        // breaking the null check in the granted test and the Dexter lookup in the denied test.
        shadowOf(app).clearNextStartedActivities()
        // commit writes synchronously, so the value is stored before any activity launches.
        app.getSharedPreferences("settings", 0).edit().putBoolean("first_launch", false).commit()
        // Undoes setCurrentMillisFixed, so a later test does not inherit a frozen clock.
        DateTimeUtils.setCurrentMillisSystem()
    }

    /**
     * The first null is the receiver because the field is static. A rename of cachedWeather in
     * WeatherCache makes this throw NoSuchFieldException.
     */
    private fun clearCache() = WeatherCache::class.java.getDeclaredField("cachedWeather").apply { isAccessible = true }.set(null, null)

    private fun at(lat: Double, lon: Double) = location.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon })

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.view(id: Int) = findViewById<View>(id)

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The weather view turns visible only once weather has loaded; after a failed fetch it stays
     * INVISIBLE.
     */
    private fun MainActivity.panelShown(): MainActivity = also { waitUntil { view(R.id.ww_weather).visibility == View.VISIBLE } }

    private fun MainActivity.shows(raw: Int) {
        val animation = findViewById<LottieAnimationView>(R.id.animation_view)
        waitUntil { animation.composition != null }
        // assertSame compares identities, so this relies on Lottie's composition cache returning
        // the same instance for the same raw resource.
        assertSame(LottieCompositionFactory.fromRawResSync(app, raw).value, animation.composition)
    }

    @Test
    fun grantedLocationShowsCachedWeatherAndThePanelToggles() {
        grant()
        at(43.32, 21.9)
        DateTimeUtils.setCurrentMillisFixed(DateTime(2024, 6, 1, 12, 0).millis)
        val activity = launch().panelShown()

        assertEquals(null, shadowOf(app).nextStartedActivity) // granted: Dexter answers without its own activity
        assertEquals(listOf("Nis", "14°", "87%", "2.4km/h"), listOf(R.id.title_text, R.id.label_text, R.id.subtitle_text, R.id.caption_text).map { activity.text(it) })
        activity.shows(R.raw.rain_day)
        val panel = activity.view(R.id.cl_weather_slide_out)
        activity.view(R.id.fab).performClick()
        // Idling the main looper for 300 ms lets the slide animation finish before the assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Slid in: no offset and fully opaque.
        assertEquals(0f to 1f, panel.translationX to panel.alpha)
        panel.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Slid out: shifted right by the weather view's width and fully transparent.
        assertEquals(activity.view(R.id.ww_weather).width.toFloat() to 0f, panel.translationX to panel.alpha)

        // Cached: a later start shows it without asking for permission or location.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        at(44.81, 20.46)
        // The cache is not cleared between these two launches, so the second one shows "Nis" even
        // though the new fix is elsewhere and fine location is denied.
        assertEquals("Nis", launch().panelShown().text(R.id.title_text))
    }

    @Test
    fun deniedPermissionHidesWeatherViewsAndFab() {
        // Only coarse is granted, so Dexter has to ask for fine, which the assert below checks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = launch()

        // Dexter asks through its own activity; the system answers there.
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val request = shadowOf(dexter).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Waits for the denial to reach MainActivity before the other views are checked.
        waitUntil { activity.view(R.id.fab).visibility == View.GONE }
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.ww_weather, R.id.cl_weather_slide_out).map { activity.view(it).visibility })
    }

    @Test
    fun failedFetchLeavesTheViewsAndRecordsTheError() {
        grant()
        at(43.32, 21.9)
        weather.stop()
        // Crashlytics keeps exceptions for the whole JVM, so the test compares against the count
        // before launch rather than against zero.
        val recorded = FirebaseCrashlytics.getInstance().recordedExceptions.size
        val activity = launch()

        waitUntil { FirebaseCrashlytics.getInstance().recordedExceptions.size > recorded }
        assertTrue(FirebaseCrashlytics.getInstance().recordedExceptions.last() is IOException)
        // On a failed fetch the weather view stays INVISIBLE, unlike GONE on denial, and the FAB
        // stays visible.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), listOf(R.id.ww_weather, R.id.fab).map { activity.view(it).visibility })
        assertNull(WeatherCache.weather)
    }

    @Test
    fun animationFollowsConditionAndNightHours() {
        grant()
        // Night is 19:00 to 05:59; drizzle ignores it; an unknown condition (no wind given) takes the default.
        val shown = listOf(
            Triple(44.81 to 20.46, 5 to 59, R.raw.clear_night), Triple(44.81 to 20.46, 6 to 0, R.raw.clear_day),
            Triple(45.27 to 19.83, 18 to 59, R.raw.clouds_day), Triple(45.27 to 19.83, 19 to 0, R.raw.clouds_night),
            Triple(44.01 to 20.91, 23 to 0, R.raw.rain_day), Triple(42.55 to 21.9, 12 to 0, R.raw.weather_default),
        ).map { (place, time, raw) ->
            clearCache()
            // Boundary pairs pin the night window, for example 18:59 gives clouds_day and 19:00
            // gives clouds_night; 05:59 gives clear_night and 06:00 gives clear_day.
            DateTimeUtils.setCurrentMillisFixed(DateTime(2024, 6, 1, time.first, time.second).millis)
            at(place.first, place.second)
            launch().panelShown().also { it.shows(raw) }
        }
        // The last case is the one that falls back to the default animation; its caption and icon
        // are hidden.
        val mist = shown.last()
        assertEquals(listOf("Vranje", "9°", View.GONE, View.GONE), listOf(mist.text(R.id.title_text), mist.text(R.id.label_text), mist.view(R.id.caption_text).visibility, mist.view(R.id.icon_image).visibility))
    }
}
