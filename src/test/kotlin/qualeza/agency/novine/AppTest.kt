package qualeza.agency.novine

import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.news.NewsServer
import stubs.weather.WeatherServer

/**
 * Runs each test against the news and weather servers from stubs/ on 127.0.0.1, with App started
 * as the manifest says.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected val news = NewsServer(0)
    protected val weather = WeatherServer()
    protected val app: App get() = RuntimeEnvironment.getApplication() as App
    /** What would crash the app: exceptions that reach the main thread's uncaught handler (coroutines). */
    private val crashes = mutableListOf<Throwable>()

    @Before
    fun startServers() {
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        news.start()
        weather.start()
        System.setProperty("novine.api.url", news.url())
        System.setProperty("weather.api.url", weather.url())
        // The binding files keep Koin's root scope of the first App in this JVM; resolving their
        // context now, while that scope is open, keeps later tests (each with a new App) working.
        listOf("app.binding.BindingAdaptersKt", "app.binding.DateFormatKt").forEach {
            (Class.forName(it).getDeclaredField("contextLazy").apply { isAccessible = true }.get(null) as Lazy<*>).value
        }
    }

    @After
    fun stopServers() {
        news.stop()
        weather.stop()
        stopKoin()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        crashes.firstOrNull()?.let { throw AssertionError("the app crashed", it) }
    }

    /** Runs the main looper until [done] holds, while background work (Room, HTTP) goes on. */
    protected fun waitUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not reached")
    }
}
